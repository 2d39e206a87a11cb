/*
 * Removes an online player from the sender's ignore list, whereas IgnoreCommand toggles. The same
 * permission, argument, online, self and Gamer checks run first. The name is removed and saveData
 * called only when it is actually present. Otherwise the sender is told the name was not ignored,
 * and nothing is written.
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

public class UnIgnoreCommand implements CommandExecutor {

    private Main plugin;

    public UnIgnoreCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Returning false for a non-player sender lets Bukkit print the usage text.
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.unignore")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        if (args.length != 1) {
            Utils.sendMessage(player, "unignore_usage_message");
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null || !target.isOnline()) {
            Utils.sendMessage(player, "online_player_message");
            return true;
        }
        // The comparison ignores case, so the sender's own name in any casing is refused.
        if (target.getName().equalsIgnoreCase(player.getName())) {
            Utils.sendMessage(player, "me_message");
            return true;
        }
        Gamer gamer = plugin.getGamerManager().getGamerByName(player.getName());
        if (gamer == null) {
            Utils.sendMessage(player, "error");
            return true;
        }
        // Matching is exact on target.getName(), the same form IgnoreCommand stores.
        if (gamer.ignores.contains(target.getName())) {
            gamer.ignores.remove(target.getName());
            Utils.sendMessage(player, "ignore_remove_message", target.getName());
            plugin.getGamerManager().saveData();
            return true;
        }
        Utils.sendMessage(player, "unignore_not_message", target.getName());
        return true;
    }

}
