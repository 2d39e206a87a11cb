/*
 * Maps a spying player's name to the single player name they follow. MessageManager.sendWatchers
 * reads it to copy that player's outgoing private messages.
 */
package ru.cynono.addons.commands.targetspy;

import java.util.concurrent.ConcurrentHashMap;

public class TargetSpyManager {

    public static String getTarget(String name) {
        return targetSpy.get(name);
    }

    public static void addTarget(String name, String targetName) {
        targetSpy.put(name, targetName);
    }

    public static void removeTarget(String name) {
        targetSpy.remove(name);
    }

    private static ConcurrentHashMap<String, String> targetSpy = new ConcurrentHashMap<>();

}
