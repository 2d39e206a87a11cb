/*
 * Starts or ends the watch a player keeps on one target through TargetSpyManager, keyed by the
 * watcher's name. The checks run in a fixed order, so each refusal gets its own message.
 */
package ru.cynono.addons.commands.targetspy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Utils;

/**
 * Watches one online player's commands and private messages. Without an argument the current
 * watch ends.
 */
public class TargetSpyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.targetspy")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        String current = TargetSpyManager.getTarget(player.getName());
        // Only the bare command with a watch in place ends it; a bare command with no watch falls
        // through to the usage message below.
        if (args.length == 0 && current != null) {
            TargetSpyManager.removeTarget(player.getName());
            Utils.sendMessage(player, "targetspy_disable_message", current);
            return true;
        }
        if (args.length != 1) {
            Utils.sendMessage(player, "targetspy_usage_message");
            return true;
        }
        // Bukkit.getPlayer also matches the start of an online name, so a partial name can pick a
        // target.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null || !target.isOnline()) {
            Utils.sendMessage(player, "online_player_message");
            return true;
        }
        // Compares the resolved full name, so a partial or differently cased name of oneself is
        // still refused.
        if (target.getName().equalsIgnoreCase(player.getName())) {
            Utils.sendMessage(player, "me_message");
            return true;
        }
        TargetSpyManager.addTarget(player.getName(), target.getName());
        Utils.sendMessage(player, "targetspy_enable_message", target.getName());
        return true;
    }

}
