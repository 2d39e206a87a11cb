/*
 * Toggles the sender's place among SocialSpyManager's watchers and answers with the enable or
 * disable message; only players with addons.socialspy may use it.
 */
package ru.cynono.addons.commands.socialspy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Utils;

/**
 * Turns the copies of every private message on or off for the sender.
 */
public class SocialSpyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Returning false makes Bukkit answer a console sender with the command's usage from
            // plugin.yml.
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.socialspy")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        // Each call flips the state, so running the command twice returns to the start.
        if (SocialSpyManager.isWatcher(player)) {
            SocialSpyManager.removeWatcher(player);
            Utils.sendMessage(player, "socialspy_disable_message");
        } else {
            SocialSpyManager.addWatcher(player);
            Utils.sendMessage(player, "socialspy_enable_message");
        }
        return true;
    }

}
