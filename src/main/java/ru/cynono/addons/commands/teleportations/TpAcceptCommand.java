/*
 * Looks up the requester stored in TeleportManager under the accepting player's name and drops
 * that request. When the requester is online, it moves them and sends each side a message.
 */
package ru.cynono.addons.commands.teleportations;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Utils;

/**
 * Accepts the pending teleport request: the requester is teleported to the sender.
 */
public class TpAcceptCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.tpaccept")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        // Null also covers an expired request: TeleportTest finds none left after 1200 ticks.
        String requester = TeleportManager.getTarget(player.getName());
        if (requester == null) {
            Utils.sendMessage(player, "teleport_request_not_message");
            return true;
        }
        // The request is used up either way, so a requester who left cannot be accepted later.
        TeleportManager.remove(player.getName());
        Player target = Bukkit.getPlayer(requester);
        if (target == null || !target.isOnline()) {
            Utils.sendMessage(player, "online_player_message");
            return true;
        }
        // The accepter's location is read at this moment, so the requester lands where the
        // accepter stands now, as with Bob at 10, 70, -5 in TeleportTest.
        target.teleport(player.getLocation());
        Utils.sendMessage(player, "teleport_accept_message", target.getName());
        Utils.sendMessage(target, "teleport_accepted_message", player.getName());
        return true;
    }

}
