/*
 * Holds shared static helpers: message and string lookups from the configuration passed to load,
 * formatted with String.format and colour codes, YAML load and save in the plugin's data folder,
 * and small string tests. load must run before any helper that reads the plugin or configuration
 * fields.
 */
package ru.cynono.addons;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Utils {

    private static Main plugin;
    private static FileConfiguration configuration;

    /**
     * Call once at startup; until then the message and file helpers fail on null fields.
     */
    public static void load(Main plugin, FileConfiguration configuration) {
        Utils.plugin = plugin;
        Utils.configuration = configuration;
    }

    public static void sendAllMessage(String key, Object... replaced) {
        // Formats before translating colour codes, so '&' codes inside replacement values are also
        // coloured.
        Bukkit.getOnlinePlayers().forEach(x -> x.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(configuration.getString(key), replaced))));
    }

    public static void sendAllMessages(String key, Object... replaced) {
        // Sends every line of a string-list key to each online player.
        Bukkit.getOnlinePlayers().forEach(x -> sendMessages(x, key, replaced));
    }

    public static void sendMessage(Player player, String key, Object... replaced) {
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(configuration.getString(key), replaced)));
    }

    public static void sendMessages(Player player, String key, Object... replaced) {
        // Translates colour codes before formatting, the reverse of sendMessage, so '&' in
        // replacement values stays literal.
        configuration.getStringList(key).forEach(x -> player.sendMessage(String.format(ChatColor.translateAlternateColorCodes('&', x), replaced)));
    }

    public static String getString(String key, Object... replaced) {
        // Returns null for an absent key instead of formatting a missing template.
        return !configuration.contains(key) ? null : String.format(configuration.getString(key), replaced);
    }

    /**
     * Each line is a String.format template; e.g. "Hi %s" with "Bob" gives "Hi Bob".
     */
    public static List<String> getStringList(String key, Object... replaced) {
        List<String> strings = new ArrayList<>();
        configuration.getStringList(key).forEach(x -> strings.add(String.format(x, replaced)));
        return strings;
    }

    /**
     * A call with only a key binds here rather than to the varargs overload, so lines are copied
     * without formatting and '%' is left as is.
     */
    public static List<String> getStringList(String key) {
        return new ArrayList<>(configuration.getStringList(key));
    }

    public static int getInt(String key) {
        return configuration.getInt(key);
    }

    /**
     * Joins every element; e.g. {"a","b","c"} with " " gives "a b c".
     */
    public static String buildString(final String[] args, final String delimiter) {
        if (args.length == 0) {
            return "";
        }
        int size = 0;
        String string = "";
        for (final String arg : args) {
            if (size > 0) {
                string += delimiter;
            }
            string += arg;
            ++size;
        }
        return string;
    }

    /**
     * Joins from index start onward; e.g. {"set","my","home"} with start 1 gives "my home", and a
     * start at or past the length gives "".
     */
    public static String buildString(final String[] args, final String delimiter, final int start) {
        if (args.length == 0) {
            return "";
        }
        String string = "";
        for (int i = 0; i < args.length; ++i) {
            if (i >= start) {
                if (i > start) {
                    string += delimiter;
                }
                string += args[i];
            }
        }
        return string;
    }

    /**
     * Copies the bundled resource of the same name into the data folder when the file is absent,
     * then parses it.
     */
    public static FileConfiguration getFile(String fileName) {
        File file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) {
            plugin.saveResource(fileName, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    /**
     * IO errors are printed, not thrown; the same config object is returned either way.
     */
    public static FileConfiguration save(FileConfiguration config, String fileName) {
        try {
            config.save(new File(plugin.getDataFolder(), fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static boolean isEmptyString(String string) {
        // Also counts a lone two-character code such as "&a" as empty.
        return string == null || string.isEmpty() || string.length() == 2 && (string.startsWith("§") || string.startsWith("&"));
    }

    public static String replacePlaceHolders(Player p, String string) {
        // Without PlaceholderAPI the input is returned unchanged.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
            return Placeholder.replacePlaceHolder(p, string);

        return string;
    }

    /**
     * Lower-cases both sides, so "/BAL" starts with "/bal".
     */
    public static boolean startsWithIgnoreCase(String string, String startsWith) {
        return string.toLowerCase().startsWith(startsWith.toLowerCase());
    }

    public static boolean endsWithIgnoreCase(String string, String endsWith) {
        return string.toLowerCase().endsWith(endsWith.toLowerCase());
    }

}
