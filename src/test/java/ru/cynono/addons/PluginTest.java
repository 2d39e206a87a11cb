package ru.cynono.addons;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.ChatColor;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandinServer;

/**
 * Starts the stand-in server in a temporary folder and loads the plugin from the plugin.yml on
 * the class path, as a server loads it from its jar.
 */
public abstract class PluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StandinServer server;

    @Before
    public void start() throws Exception {
        server = new StandinServer(folder.getRoot());
        server.load(getClass().getClassLoader());
    }

    @After
    public void nothingThrew() {
        assertEquals("[]", server.errors.toString());
    }

    /**
     * Console lines, such as "join Alice" or "Alice /msg Bob hi".
     */
    protected void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    /**
     * What the player received since the last call, one message a line.
     */
    protected String said(String name) {
        List<String> received = server.player(name).received;
        String text = String.join("\n", received);
        received.clear();
        return text;
    }

    /**
     * A message of config.yml as a player receives it.
     */
    protected static String message(String key, Object... args) {
        return ChatColor.translateAlternateColorCodes('&', Utils.getString(key, args));
    }
}
