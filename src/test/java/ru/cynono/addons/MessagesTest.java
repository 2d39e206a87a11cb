/*
 * Checks private messages, replies, ignoring, social spy and target spy. Alice, Bob and Carol join
 * with every permission through *, Alice gets the prefix &c[VIP], and said discards her join
 * output so each test starts from an empty record.
 */
package ru.cynono.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class MessagesTest extends PluginTest {

    @Before
    public void players() {
        run("join Alice", "join Bob", "join Carol", "perm Alice *", "perm Bob *", "perm Carol *", "prefix Alice &c[VIP]");
        said("Alice");
    }

    @Test
    public void messageReachesReceiverWithPrefixes() {
        run("Alice /msg Bob как дела?");
        // The arguments are sender prefix, sender, receiver prefix (empty, as none is set),
        // receiver and text; sender and receiver get the same line.
        String line = message("message_message", "&c[VIP]", "Alice", "", "Bob", "как дела?");
        assertEquals(line, said("Bob"));
        assertEquals(line, said("Alice"));
    }

    @Test
    public void messageRefusals() {
        run("perm Dave addons.msg", "join Dave", "Dave /msg Bob hi");
        assertEquals(message("no_permission_message"), said("Dave"));
        run("Alice /msg Bob");
        assertEquals(message("message_usage_message"), said("Alice"));
        run("Alice /m Nobody hi");
        assertEquals(message("online_player_message"), said("Alice"));
        // Names compare without case, so alice is still the sender herself.
        run("Alice /message alice hi");
        assertEquals(message("me_message"), said("Alice"));
        run("Bob /ignore Alice", "Bob /msg Alice hi");
        said("Bob");
        // Bob messaged Alice last, so /r aims at Bob and is refused like /msg; Bob receives
        // nothing.
        run("Alice /msg Bob hi", "Alice /r hi");
        assertTrue(said("Alice").endsWith(message("message_ignore_message") + "\n" + message("message_ignore_message")));
        assertEquals("", said("Bob"));
    }

    @Test
    public void replyGoesToLastPartnerWhoIsForgottenOnQuit() {
        run("Alice /msg Bob hi", "Bob /r привет");
        assertTrue(said("Alice").endsWith("привет"));
        // Quitting clears Alice's last partner, so her /r after rejoining has no target.
        run("quit Alice", "join Alice", "Alice /r снова");
        assertTrue(said("Alice").endsWith(message("reply_not_message")));
        said("Bob");
        run("Bob /reply");
        assertEquals(message("reply_usage_message"), said("Bob"));
    }

    @Test
    public void ignoreAndUnignoreAreSavedInData() throws Exception {
        File data = new File(folder.getRoot(), "plugins/Addons/data.yml");
        run("Alice /ignore Bob");
        assertEquals(message("ignore_add_message", "Bob"), said("Alice"));
        // data.yml is written when the ignore list changes, not only when the server stops.
        assertTrue(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).contains("- Bob"));
        run("Alice /unignore Bob");
        assertEquals(message("ignore_remove_message", "Bob"), said("Alice"));
        assertFalse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).contains("- Bob"));
        // A second unignore of the same name reports that he was not ignored.
        run("Alice /unignore Bob");
        assertEquals(message("unignore_not_message", "Bob"), said("Alice"));
    }

    @Test
    public void socialSpyCopiesMessagesUntilToggledOffOrQuit() {
        run("Carol /socialspy", "Alice /msg Bob тайна");
        assertTrue(said("Carol").endsWith("тайна"));
        run("Carol /socialspy", "Alice /msg Bob тайна");
        // Only the disable notice arrives; the message sent afterwards is not copied.
        assertEquals(message("socialspy_disable_message"), said("Carol"));
        run("Carol /socialspy", "quit Carol", "join Carol", "Alice /msg Bob тайна");
        // Rejoining ends social spy: after the enable notice, no copy arrives.
        assertEquals(message("socialspy_enable_message"), said("Carol"));
    }

    @Test
    public void targetSpyReportsCommandsAndMessagesUntilStoppedOrTargetLeaves() {
        run("Carol /targetspy Carol", "Carol /targetspy");
        // Watching oneself is refused, and a bare command without a watch gives the usage.
        assertEquals(message("me_message") + "\n" + message("targetspy_usage_message"), said("Carol"));
        run("Carol /targetspy Alice", "Alice /near", "Alice /msg Bob секрет");
        String spied = said("Carol");
        assertTrue(spied.contains("/near"));
        assertTrue(spied.endsWith("секрет"));
        run("Carol /targetspy", "Alice /near");
        assertEquals(message("targetspy_disable_message", "Alice"), said("Carol"));
        run("Carol /targetspy Alice", "quit Alice", "join Alice", "Alice /near");
        // The target quitting ends the watch with the disable message, and Alice's /near after
        // rejoining is not reported.
        assertEquals(message("targetspy_enable_message", "Alice") + "\n" + message("targetspy_disable_message", "Alice"), said("Carol"));
    }
}
