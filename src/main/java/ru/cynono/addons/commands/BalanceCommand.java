/*
 * Intercepts balance-style commands typed by players before normal command handling and cancels
 * them. It answers with the configured balance_message lines for the player or a named online
 * target, expanding placeholders against that target.
 */
package ru.cynono.addons.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.cynono.addons.Utils;

public class BalanceCommand implements Listener {

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        // Matching is by prefix and ignores case, so any command text starting with "/bal" or
        // "/ico" is taken, longer names included.
        if (!Utils.startsWithIgnoreCase(e.getMessage(), "/ico")
                && !Utils.startsWithIgnoreCase(e.getMessage(), "/iconomy")
                && !Utils.startsWithIgnoreCase(e.getMessage(), "/money")
                && !Utils.startsWithIgnoreCase(e.getMessage(), "/balance")
                && !Utils.startsWithIgnoreCase(e.getMessage(), "/bal")) return;

        // Cancelled before any check, so the command never reaches other handlers even when this
        // one refuses it.
        e.setCancelled(true);

        final Player player = e.getPlayer();
        String[] args = e.getMessage().split(" ");

        if (!player.hasPermission("addons.balance")) {
            Utils.sendMessage(player, "no_permission_message");
            return;
        }

        // Accepts the bare command or one player name; anything else shows usage.
        if (!(args.length == 1 || args.length == 2)) {
            Utils.sendMessage(player, "balance_usage_message");
            return;
        }

        Player target = (args.length == 2) ? Bukkit.getPlayer(args[1]) : player;
        if (target == null || !target.isOnline()) {
            Utils.sendMessage(player, "online_player_message");
            return;
        }

        // This permission is checked only after the target lookup, so without it an offline name
        // still gets the online-player message.
        if (args.length == 2 && !player.hasPermission("addons.balance.other")) {
            Utils.sendMessage(player, "no_permission_message");
            return;
        }

        // {player} is replaced first, then placeholders are resolved for the target, then colour
        // codes are translated.
        for (final String text : Utils.getStringList("balance_message"))
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Utils.replacePlaceHolders(
                    target, text.replace("{player}", target.getName()))));

    }
}
