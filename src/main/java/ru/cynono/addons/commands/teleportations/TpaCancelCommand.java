/*
 * Reads the requester stored under the declining player's name, removes the request and confirms
 * to the decliner with the requester's name. The requester is notified only when that name still
 * resolves to an online player.
 */
package ru.cynono.addons.commands.teleportations;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Utils;

/**
 * Declines the pending teleport request and tells the requester, if still online.
 */
public class TpaCancelCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.tpacancel")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        String requester = TeleportManager.getTarget(player.getName());
        if (requester == null) {
            Utils.sendMessage(player, "teleport_request_not_message");
            return true;
        }
        // Removal comes before the messages, so a later /tpaccept finds nothing, as TeleportTest
        // checks by Alice staying at X 0.
        TeleportManager.remove(player.getName());
        Utils.sendMessage(player, "teleport_cancel_message", requester);
        Player target = Bukkit.getPlayer(requester);
        if (target != null && target.isOnline()) {
            Utils.sendMessage(target, "teleport_cancelled_message", player.getName());
        }
        return true;
    }

}
