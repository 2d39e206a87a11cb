/*
 * Keeps cooldowns in one shared static map whose values are expiry times in epoch milliseconds:
 * set stores an expiry, has tests it, and get gives the time left.
 */
package ru.cynono.addons;

import java.util.HashMap;

public class Cooldown {

    public static HashMap<String, Double> cooldowns = new HashMap<>();

    public static void set(String player, String title, double time) {
        cooldowns.put(player + title, System.currentTimeMillis() + time);
    }

    public static boolean has(String player, String title) {
        return cooldowns.get(player + title) != null && (cooldowns.get(player + title) > System.currentTimeMillis());
    }

    public static int get(String player, String title) {
        // Unboxing fails with a NullPointerException when no entry exists, so callers check has
        // first.
        return (int) (cooldowns.get(player + title) - System.currentTimeMillis());
    }
}
