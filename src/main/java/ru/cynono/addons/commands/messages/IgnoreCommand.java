/*
 * Toggles whether the sending player ignores an online player. After the permission, argument,
 * online and self checks, it loads the sender's Gamer record and adds or removes the target's name
 * in its ignores collection. The message and reply commands read that collection to refuse private
 * messages, and saveData persists each change.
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

public class IgnoreCommand implements CommandExecutor {

    private Main plugin;

    public IgnoreCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Returning false for a non-player sender lets Bukkit show the command's usage text.
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.ignore")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        if (args.length != 1) {
            Utils.sendMessage(player, "ignore_usage_message");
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
        Gamer gamer = plugin.getGamerManager().getGamerByName(player.getName());
        if (gamer == null) {
            Utils.sendMessage(player, "error");
            return true;
        }
        // Running the command twice on the same name restores the first state. Names are stored
        // exactly as target.getName() returns them, and contains compares exact strings.
        if (gamer.ignores.contains(target.getName())) {
            gamer.ignores.remove(target.getName());
            Utils.sendMessage(player, "ignore_remove_message", target.getName());
        } else {
            gamer.ignores.add(target.getName());
            Utils.sendMessage(player, "ignore_add_message", target.getName());
        }
        plugin.getGamerManager().saveData();
        return true;
    }

}
