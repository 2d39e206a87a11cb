/*
 * Passes text to PlaceholderAPI, which expands its placeholders for the given player.
 */
package ru.cynono.addons;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class Placeholder {

    public static String replacePlaceHolder(Player p, String string) {
        return PlaceholderAPI.setPlaceholders(p, string);
    }
}
