/*
 * Sends the joined arguments to every online player holding addons.donatechat, with the sender's
 * Vault prefix and name. The sender holds the permission and so also receives the message.
 */
package ru.cynono.addons.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Utils;
import ru.cynono.addons.VaultAPI;

public class DonateChatCommand implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false for a non-player makes Bukkit show the command's usage.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if(!player.hasPermission("addons.donatechat")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }

        if(args.length == 0) {
            Utils.sendMessage(player, "donatechat_usage_message");
            return true;
        }

        // The template gets three arguments in order: prefix, sender name, joined message text.
        for (Player online : Bukkit.getOnlinePlayers())
            if(online.hasPermission("addons.donatechat"))
                Utils.sendMessage(online, "donatechat_message",
                        VaultAPI.getPrefix(player), player.getName(), Utils.buildString(args, " "));


        return true;
    }
}
