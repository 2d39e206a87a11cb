/*
 * Sends a private message to the online player named in the first argument, with the remaining
 * arguments joined by spaces as the text. It refuses when the recipient's Gamer record lists the
 * sender in its ignores. It then records each player as the other's last partner, shows the same
 * formatted line to both, and forwards it to spying players through MessageManager.sendWatchers.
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

public class MessageCommand implements CommandExecutor {

    private Main plugin;

    public MessageCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.message")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        // At least two arguments are needed: the recipient name plus one or more words of text.
        if (args.length < 2) {
            Utils.sendMessage(player, "message_usage_message");
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null || !target.isOnline()) {
            Utils.sendMessage(player, "online_player_message");
            return true;
        }
        if (target.getName().equalsIgnoreCase(player.getName())) {
            Utils.sendMessage(player, "me_message");
            return true;
        }
        Gamer gamer = plugin.getGamerManager().getGamerByName(target.getName());
        // A recipient without a Gamer record ignores nobody, so the message goes through.
        if (gamer != null) {
            if (gamer.ignores.contains(player.getName())) {
                Utils.sendMessage(player, "message_ignore_message");
                return true;
            }
        }
        // Both directions are set, so either player's next reply reaches the other.
        MessageManager.addLastPlayer(player.getName(), target.getName());
        MessageManager.addLastPlayer(target.getName(), player.getName());
        Utils.sendMessage(player, "message_message", VaultAPI.getPrefix(player), player.getName(), VaultAPI.getPrefix(target), target.getName(), Utils.buildString(args, " ", 1));
        Utils.sendMessage(target, "message_message", VaultAPI.getPrefix(player), player.getName(), VaultAPI.getPrefix(target), target.getName(), Utils.buildString(args, " ", 1));
        // Start index 1 skips the recipient name in args, matching the text built above.
        MessageManager.sendWatchers(player, target, args, 1);
        return true;
    }

}
