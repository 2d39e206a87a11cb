/*
 * Checks /tpa requests end to end: Alice may send, Bob may accept, decline and toggle. Bob stands
 * at 10, 70, -5, so a teleport shows in Alice's coordinates.
 */
package ru.cynono.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.junit.Before;
import org.junit.Test;

public class TeleportTest extends PluginTest {

    @Before
    public void players() {
        run("join Alice", "join Bob", "perm Alice addons.tpa", "perm Bob addons.tpaccept addons.tpacancel addons.tptoggle", "move Bob world 10 70 -5");
    }

    private Location location(String name) {
        return server.player(name).getLocation();
    }

    @Test
    public void acceptedRequestTeleportsRequesterOnce() {
        run("Alice /tpa Bob");
        assertEquals(message("teleport_send_message", "Bob"), said("Alice"));
        // The request notice ends with clickable /tpaccept and /tpacancel.
        assertTrue(said("Bob").endsWith("<click: /tpaccept> <click: /tpacancel>"));
        run("Bob /tpaccept");
        assertEquals(10, location("Alice").getX(), 0);
        assertEquals(-5, location("Alice").getZ(), 0);
        assertEquals(message("teleport_accepted_message", "Bob"), said("Alice"));
        said("Bob");
        // Acceptance uses up the request, so a second /tpaccept finds none.
        run("Bob /tpaccept");
        assertEquals(message("teleport_request_not_message"), said("Bob"));
    }

    @Test
    public void declinedRequestTellsBoth() {
        run("Alice /tpa Bob", "Bob /tpacancel");
        assertTrue(said("Alice").endsWith(message("teleport_cancelled_message", "Bob")));
        assertTrue(said("Bob").endsWith(message("teleport_cancel_message", "Alice")));
        run("Bob /tpaccept");
        assertEquals(0, location("Alice").getX(), 0);
    }

    @Test
    public void requestRefusals() {
        run("Alice /tpa", "Alice /tpa alice", "Alice /tpa Nobody", "Bob /tpa Alice");
        // The refusals come in order: no target, oneself named in lower case, and an unknown name;
        // Bob lacks addons.tpa.
        assertEquals(message("teleport_usage_message") + "\n" + message("me_message") + "\n" + message("online_player_message"), said("Alice"));
        assertEquals(message("no_permission_message"), said("Bob"));
        run("Alice /tpa Bob", "quit Alice", "Bob /tpaccept");
        // The requester quit before acceptance, so Bob is told the player is not online.
        assertTrue(said("Bob").endsWith(message("online_player_message")));
    }

    @Test
    public void requestsTurnedOffWithTpToggle() {
        run("Bob /tptoggle", "Alice /tpa Bob");
        assertEquals(message("teleport_not_message"), said("Alice"));
        run("Bob /tptoggle", "Alice /tpa Bob");
        assertEquals(message("teleport_send_message", "Bob"), said("Alice"));
        // Toggling twice turns requests off and on again; the attempt made while off is refused
        // with teleport_not_message.
        assertTrue(said("Bob").startsWith(message("tptoggle_disable_message") + "\n" + message("tptoggle_enable_message")));
    }

    @Test
    public void requestExpiresAfterSixtySeconds() {
        // 1199 ticks after the request it can still be accepted; at 1200, sixty seconds at 20
        // ticks a second, it has expired.
        run("Alice /tpa Bob", "tick 1199", "Bob /tpaccept");
        assertEquals(10, location("Alice").getX(), 0);
        run("Alice /tpa Bob", "tick 1200", "Bob /tpaccept");
        assertTrue(said("Bob").endsWith(message("teleport_request_not_message")));
    }

    @Test
    public void combatBlocksRequestsToFightersUntilPvpStops() {
        // Bob being in combat with Carol makes a request to him fail with antirelog_error; after
        // Bob's combat stops, requests go through again.
        run("join Carol", "pvp start Carol Bob", "Alice /tpa Bob");
        assertEquals(message("antirelog_error"), said("Alice"));
        run("pvp update Carol", "pvp stop Bob", "Alice /tpa Bob");
        assertEquals(message("teleport_send_message", "Bob"), said("Alice"));
    }
}
