/*
 * Maps the name of a teleport request's recipient to the requester's name, one pending request per
 * recipient. TpaCommand writes the entries, and its expiry task removes them.
 */
package ru.cynono.addons.commands.teleportations;

import java.util.concurrent.ConcurrentHashMap;

public class TeleportManager {

    public static String getTarget(String player) {
        return teleportPlayers.get(player);
    }

    public static void add(String player, String target) {
        teleportPlayers.put(player, target);
    }

    public static void remove(String player) {
        teleportPlayers.remove(player);
    }

    private static ConcurrentHashMap<String, String> teleportPlayers = new ConcurrentHashMap<>();

}
