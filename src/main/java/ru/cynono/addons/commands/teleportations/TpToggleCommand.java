/*
 * Flips the sender's tpToggle flag in their Gamer record and saves it. TpaCommand refuses requests
 * to players whose flag is false.
 */
package ru.cynono.addons.commands.teleportations;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Gamer;
import ru.cynono.addons.Main;
import ru.cynono.addons.Utils;

public class TpToggleCommand implements CommandExecutor {

    private Main plugin;

    public TpToggleCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.tptoggle")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        Gamer gamer = plugin.getGamerManager().getGamerByName(player.getName());
        // Without a Gamer record there is no flag to flip, so an error is shown and nothing is
        // saved.
        if (gamer == null) {
            Utils.sendMessage(player, "error");
            return true;
        }
        // The message reflects the state before the flip: a true flag becomes false, so the
        // disable message is sent.
        if (gamer.tpToggle) {
            Utils.sendMessage(player, "tptoggle_disable_message");
        } else {
            Utils.sendMessage(player, "tptoggle_enable_message");
        }
        gamer.tpToggle = !gamer.tpToggle;
        // The data is saved on every use, since each use changes the flag.
        plugin.getGamerManager().saveData();
        return true;
    }

}
