/*
 * Holds each player's last private-message partner and fans a sent message out to spying players.
 * The command classes store and read partners by name here. sendWatchers formats the same text for
 * the player who follows the sender by target spy and for every social-spy watcher.
 */
package ru.cynono.addons.commands.messages;

import java.time.LocalTime;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.cynono.addons.Utils;
import ru.cynono.addons.VaultAPI;
import ru.cynono.addons.commands.socialspy.SocialSpyManager;
import ru.cynono.addons.commands.targetspy.TargetSpyManager;

public class MessageManager {

    public static String getLastPlayer(String name) {
        return lastPlayers.get(name);
    }

    public static void addLastPlayer(String name, String lastName) {
        lastPlayers.put(name, lastName);
    }

    public static void removeLastPlayers(String name) {
        lastPlayers.remove(name);
    }

    /**
     * target is the sending player and to is the recipient; the words of message from index start
     * onward form the text.
     */
    public static void sendWatchers(Player target, Player to, String[] message, int start) {
        Player player = null;
        for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            String targetName = TargetSpyManager.getTarget(onlinePlayer.getName());
            if(targetName == null) {
                continue;
            }
            // If several online players follow the sender's name, only the last one met in
            // iteration order is messaged.
            if(targetName.equalsIgnoreCase(target.getName())) {
                player = onlinePlayer;
            }
        }
        if(player != null) {
            // The time is written as hour:minute without zero padding, so 09:05 shows as 9:5.
            Utils.sendMessage(player, "targetspy_messages_message", LocalTime.now().getHour() + ":" + LocalTime.now().getMinute(), VaultAPI.getPrefix(target), target.getName(), VaultAPI.getPrefix(to), to.getName(), Utils.buildString(message, " ", start));
        }
        for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if(SocialSpyManager.isWatcher(onlinePlayer)) {
                Utils.sendMessage(onlinePlayer, "socialspy_message", LocalTime.now().getHour() + ":" + LocalTime.now().getMinute(), VaultAPI.getPrefix(target), target.getName(), VaultAPI.getPrefix(to), to.getName(), Utils.buildString(message, " ", start));
            }
        }
    }

    /**
     * Keyed by player name; the value is the name of the player they last messaged or were
     * messaged by.
     */
    private static ConcurrentHashMap<String, String> lastPlayers = new ConcurrentHashMap<>();

}
