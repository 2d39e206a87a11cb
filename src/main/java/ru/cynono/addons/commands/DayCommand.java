/*
 * Sets the world named "world" to the start of day and broadcasts who did it. One cooldown stored
 * under "global" plus "time" is shared by all players; holders of the bypass permission skip it
 * and never start it.
 */
package ru.cynono.addons.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Cooldown;
import ru.cynono.addons.Utils;

public class DayCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if (!player.hasPermission("addons.day")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }

        if (Cooldown.has("global", "time")
                && !player.hasPermission("addons.time.bypass-cooldown")) {
            // Milliseconds left divided by 1000 and truncated, e.g. 4999 ms shows as 4 seconds.
            Utils.sendMessage(player, "time_cooldown_message", Cooldown.get("global", "time") / 1000);
            return true;
        }

        Bukkit.getWorld("world").setTime(0);
        Utils.sendAllMessages("day_broadcast_message", player.getName());

        if (!player.hasPermission("addons.time.bypass-cooldown"))
            Cooldown.set("global", "time", Utils.getInt("time_cooldown") * 1000);

        return true;
    }
}
