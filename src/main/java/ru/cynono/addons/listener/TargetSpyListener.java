/*
 * Lets a player watch one target's commands. On quit, the leaving player's own watch is removed,
 * and every online watcher of that player is told and loses the watch. On each command, the
 * sender's watcher is found and sent the time, prefix, name and command text, except for messaging
 * and reply commands.
 */
package ru.cynono.addons.listener;

import java.time.LocalTime;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.cynono.addons.Utils;
import ru.cynono.addons.VaultAPI;
import ru.cynono.addons.commands.targetspy.TargetSpyManager;

public class TargetSpyListener implements Listener {
    //
    // Удаление из слежки при квите
    //
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (TargetSpyManager.getTarget(e.getPlayer().getName()) != null) TargetSpyManager.removeTarget(e.getPlayer().getName());

        // Names are compared ignoring case, so a watch stored as "steve" still ends when "Steve"
        // quits.
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            String target = TargetSpyManager.getTarget(onlinePlayer.getName());
            if (target != null && e.getPlayer().getName().equalsIgnoreCase(target)) {
                Utils.sendMessage(onlinePlayer, "targetspy_disable_message", target);
                TargetSpyManager.removeTarget(onlinePlayer.getName());
            }
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player player = null;
        Player target = e.getPlayer();

        // If several players watch the same target, only the last one found in this loop gets the
        // report.
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            String targetName = TargetSpyManager.getTarget(onlinePlayer.getName());
            if (targetName != null && targetName.equalsIgnoreCase(target.getName())) player = onlinePlayer;
        }

        // These are plain prefix tests, so any command starting with "/m" or "/r" is left
        // unreported, including ones that are not messaging commands.
        if (e.getMessage().startsWith("/msg") || e.getMessage().startsWith("/m") || e.getMessage().startsWith("/message") || e.getMessage().startsWith("/r") || e.getMessage().startsWith("/reply")) {
        } else {
            // Hour and minute are joined without padding, so 9:05 is shown as "9:5".
            if (player != null) Utils.sendMessage(player, "targetspy_command_message", LocalTime.now().getHour() + ":" + LocalTime.now().getMinute(), VaultAPI.getPrefix(target), target.getName(), e.getMessage());
        }
    }
}
