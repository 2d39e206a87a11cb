/*
 * Tracks by player name which players receive a copy of every private message through
 * MessageManager.sendWatchers. The list is static and shared by all callers.
 */
package ru.cynono.addons.commands.socialspy;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class SocialSpyManager {

    public static boolean isWatcher(Player player) {
        return watchers.contains(player.getName());
    }

    public static void addWatcher(Player player) {
        watchers.add(player.getName());
    }

    public static void removeWatcher(Player player) {
        watchers.remove(player.getName());
    }

    private static ArrayList<String> watchers = new ArrayList<>();

}
