/*
 * Checks that Gamer records outlive a restart and that a join creates one record per player, with
 * a fresh record having tpToggle true.
 */
package ru.cynono.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import ru.galaxy773.api.GalaxyAPI;

public class StartTest extends PluginTest {

    @Test
    public void gamersMadeOnJoinAreSavedOnStopAndLoadedOnStart() throws Exception {
        run("join Alice");
        // Stopping disables the plugin, whose saveData writes data.yml; start then loads a new
        // server in the same folder.
        server.stop();
        String data = new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/Addons/data.yml").toPath()), StandardCharsets.UTF_8);
        assertTrue(data.contains("name: Alice"));

        start();
        assertNotNull(Main.getPlugin(Main.class).getGamerManager().getGamerByName("Alice"));
        assertTrue(new File(folder.getRoot(), "plugins/Addons/config.yml").exists());
    }

    @Test
    public void joinRecordsPlayerOnceAndMovesDefaultGroupToGuard() {
        run("join Alice", "quit Alice", "join Alice");
        // Rejoining adds no second Gamer, lookup by name ignores case, and Alice's group reads
        // guard after joining.
        assertEquals("guard", GalaxyAPI.getPermissionsAPI().getPlayerGroup("Alice"));
        assertEquals(1, Main.getPlugin(Main.class).getGamerManager().getGamerList().size());
        assertTrue(Main.getPlugin(Main.class).getGamerManager().getGamerByName("alice").tpToggle);
    }
}
