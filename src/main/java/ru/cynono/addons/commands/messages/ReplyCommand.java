/*
 * Answers the sender's last private-message partner without naming them, using every argument as
 * the text. The partner name comes from MessageManager. If it is missing, or that player is
 * offline, the stored entry is dropped and the sender is told there is no one to reply to.
 * Otherwise the same self and ignore checks as MessageCommand apply, both players see the line,
 * and spies get a copy.
 */
package ru.cynono.addons.commands.messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Gamer;
import ru.cynono.addons.Main;
import ru.cynono.addons.Utils;
import ru.cynono.addons.VaultAPI;

public class ReplyCommand implements CommandExecutor {

    private Main plugin;

    public ReplyCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.reply")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        if (args.length < 1) {
            Utils.sendMessage(player, "reply_usage_message");
            return true;
        }
        Player target = null;
        try {
            // Any exception from this lookup is swallowed, leaving target null so the check below
            // handles it.
            target = Bukkit.getPlayer(MessageManager.getLastPlayer(player.getName()));
        } catch (Exception e) {}
        if (target == null || !target.isOnline()) {
            // Dropping the stale entry means later replies fail the same way until a new message
            // sets a partner.
            MessageManager.removeLastPlayers(player.getName());
            Utils.sendMessage(player, "reply_not_message");
            return true;
        }
        if (target.getName().equalsIgnoreCase(player.getName())) {
            Utils.sendMessage(player, "me_message");
            return true;
        }
        Gamer gamer = plugin.getGamerManager().getGamerByName(target.getName());
        if (gamer != null) {
            if (gamer.ignores.contains(player.getName())) {
                Utils.sendMessage(player, "message_ignore_message");
                return true;
            }
        }
        Utils.sendMessage(player, "message_message", VaultAPI.getPrefix(player), player.getName(), VaultAPI.getPrefix(target), target.getName(), Utils.buildString(args, " "));
        Utils.sendMessage(target, "message_message", VaultAPI.getPrefix(player), player.getName(), VaultAPI.getPrefix(target), target.getName(), Utils.buildString(args, " "));
        // Start index 0 because no argument here is a player name.
        MessageManager.sendWatchers(player, target, args, 0);
        return true;
    }

}
