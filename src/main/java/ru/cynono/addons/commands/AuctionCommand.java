/*
 * Handles a command that saves the player's current position as the auction location in the main
 * config. Only players with addons.auction.set may use it; others get an error and the console is
 * refused.
 */
package ru.cynono.addons.commands;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Main;
import ru.cynono.addons.Utils;

public class AuctionCommand implements CommandExecutor {


    public static void writeLocationToConfig(Location location) {
        String x = String.valueOf(location.getX());
        String y = String.valueOf(location.getY());
        String z = String.valueOf(location.getZ());
        String world = location.getWorld().getName();
        // Stored as "world,x,y,z" with decimal coordinates, e.g. "world,10.5,64.0,-3.2"; yaw and
        // pitch are not kept.
        String toConfig = world + "," + x + "," + y + "," + z;
        Main.getPlugin(Main.class).getConfig().set("auc_location", toConfig);
        Main.getPlugin(Main.class).saveConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("addons.auction.set")) {
                writeLocationToConfig(((Player) sender).getLocation());
                Utils.sendMessage((Player) sender, "auction_success");
            } else sender.sendMessage("§cУ вас нет прав.");
        } else sender.sendMessage("Command only for player");

        // Always returns true, so Bukkit never adds the command's usage text.
        return true;
    }
}
