/*
 * Checks the plugin's commands by feeding console lines to the test server and reading what
 * players were told. Each test begins with Alice and Bob online, and said empties a player's
 * received list, so each assertion sees only messages since the previous call.
 */
package ru.cynono.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Before;
import org.junit.Test;

import standin.StandinServer.StandinWorld;

public class CommandsTest extends PluginTest {

    @Before
    public void players() {
        run("join Alice", "join Bob");
    }

    private PlayerInventory inventory(String name) {
        return server.player(name).getInventory();
    }

    @Test
    public void dayAndNightShareCooldownUnlessBypassed() {
        StandinWorld world = (StandinWorld) Bukkit.getWorld("world");
        run("perm Alice addons.day addons.night", "Alice /night");
        assertEquals(14000, world.time);
        assertEquals("§eAlice §7включил ночь.", said("Bob"));
        run("Alice /day");
        assertEquals(14000, world.time);
        String refusal = said("Alice");
        // Day and night share one cooldown; the remaining seconds read 299 or 300 depending on
        // whether a second passed between the two commands.
        assertTrue(refusal.endsWith(message("time_cooldown_message", 299)) || refusal.endsWith(message("time_cooldown_message", 300)));
        run("perm Bob addons.day addons.time.bypass-cooldown", "Bob /day");
        assertEquals(0, world.time);
        assertEquals("§eBob §7включил день.", said("Alice"));
    }

    @Test
    public void donateChatReachesHoldersOnly() {
        run("join Carol", "perm Alice addons.donatechat", "perm Bob addons.donatechat", "Alice /donatechat всем привет", "Carol /donatechat hi");
        // The empty argument is the prefix, as no prefix was set; the sender receives the line
        // too.
        assertEquals(message("donatechat_message", "", "Alice", "всем привет"), said("Bob"));
        assertEquals(message("donatechat_message", "", "Alice", "всем привет"), said("Alice"));
        assertEquals(message("no_permission_message"), said("Carol"));
    }

    @Test
    public void invseeShowsAndEditsOnlyWithChangePermission() {
        // Window slot 3 shows Bob's inventory slot 3.
        run("perm Alice addons.invsee addons.invsee.change", "item Bob 3 DIAMOND_SWORD", "Alice /invsee Bob", "tick");
        Inventory window = server.player("Alice").view.getTopInventory();
        assertEquals(Material.DIAMOND_SWORD, window.getItem(3).getType());
        run("click Alice 40 STONE", "drag Alice STONE 41 6", "click Alice 5 STONE", "drag Alice BREAD 7 8", "click Alice 52 STONE",
                "drag Alice STONE 9 52", "tick", "drag Alice DIAMOND_HELMET 45", "tick");
        // Slot 40 keeps its glass pane and slot 52 stays empty after a click and a drag. A drag
        // that includes slot 41 leaves Bob's slot 6 empty, while slots 5 and 8 and window slot 45,
        // Bob's helmet, take the placed items.
        assertEquals(Material.STAINED_GLASS_PANE, window.getItem(40).getType());
        assertNull(window.getItem(52));
        assertEquals(Material.DIAMOND_HELMET, inventory("Bob").getHelmet().getType());
        assertNull(inventory("Bob").getItem(6));
        assertEquals(Material.STONE, inventory("Bob").getItem(5).getType());
        assertEquals(Material.BREAD, inventory("Bob").getItem(8).getType());

        run("join Carol", "perm Carol addons.invsee", "Carol /invsee Bob", "tick", "click Carol 3", "tick");
        assertEquals(Material.DIAMOND_SWORD, inventory("Bob").getItem(3).getType());
        // After Alice closes the window, a new item in Bob's slot 9 is not copied into it, even
        // after ten ticks.
        run("close Alice", "item Bob 9 STONE", "tick 10");
        assertNull(window.getItem(9));
        run("Carol /invsee Carol");
        assertEquals(message("me_message"), said("Carol"));
        // With Bob gone, Carol's clicks on slot 3, first without and then with the change
        // permission, still leave the sword in her window.
        run("quit Bob", "click Carol 3", "perm Carol addons.invsee.change", "click Carol 3", "tick");
        assertEquals(Material.DIAMOND_SWORD, server.player("Carol").view.getTopInventory().getItem(3).getType());
        run("close Carol", "join Abcdefghijklmnop", "item Abcdefghijklmnop 0 STONE", "Carol /invsee Abcdefghijklmnop", "tick");
        assertEquals(Material.STONE, server.player("Carol").view.getTopInventory().getItem(0).getType());
    }

    @Test
    public void nearListsPlayersInRadiusWithDirection() {
        run("perm Alice addons.near", "join Carol", "move Carol world_nether 1 64 1", "move Bob world 10 64 0", "Alice /near");
        // Bob, 10 blocks away along X, is shown with the arrow ← and 10 m; Carol in world_nether
        // is left out.
        assertEquals(message("near_top_message") + "\n§f§7Bob §e← §710 м. §8(Y: 64) <click: /invsee Bob>", said("Alice"));
        run("move Bob world -3 64 -3", "Alice /near");
        // At -3, -3 the distance √18 ≈ 4.24 is shown as 4 m, with the arrow ↘.
        assertTrue(said("Alice").contains("§e↘ §74 м."));
        run("move Bob world 0 64 500", "Alice /near");
        // 500 blocks away is outside the radius, so only the not-found message remains.
        assertTrue(said("Alice").endsWith(message("near_not_message")));
    }

    @Test
    public void repairChargesOnlyForRepairedItems() {
        run("perm Alice addons.repair addons.repair.all", "money Alice 600", "item Alice 0 DIAMOND_SWORD 100", "Alice /repair");
        // One repair costs 500: 600 drops to 100, and the second /repair then fails for lack of
        // money and prints the usage line.
        assertEquals(0, inventory("Alice").getItem(0).getDurability());
        assertEquals(100, VaultAPI.getBalance(server.player("Alice")), 0);
        run("Alice /repair");
        assertTrue(said("Alice").endsWith(message("repair_money_message") + "\n/repair [all]"));

        run("money Alice 500", "item Alice 0 BREAD", "Alice /repair");
        assertTrue(said("Alice").startsWith(message("repair_item_message")));
        assertEquals(500, VaultAPI.getBalance(server.player("Alice")), 0);

        run("money Alice 2500", "item Alice 4 IRON_PICKAXE 50", "item Alice helmet DIAMOND_HELMET 9", "Alice /repair all");
        // Two items are repaired for 2000, taking 2500 down to 500, and their names are listed in
        // lower case with spaces.
        assertEquals(message("repair_all_message", "iron pickaxe, diamond helmet"), said("Alice"));
        assertEquals(0, inventory("Alice").getHelmet().getDurability());
        assertEquals(500, VaultAPI.getBalance(server.player("Alice")), 0);
        run("money Alice 2500", "Alice /repair all");
        assertEquals(message("repair_non_message"), said("Alice"));
    }

    @Test
    public void findRegionGivesCornerToOwnersOnly() {
        run("perm Alice addons.findregion", "perm Bob addons.findregion", "region world_nether base Alice 10 80 -20 0 60 5",
                "Alice /findrg base", "Bob /findregion BASE", "Bob /findregion none");
        // The reply gives the region's lowest corner, 0, 60, -20, taken from corners 10, 80, -20
        // and 0, 60, 5; /findrg works as an alias.
        assertEquals(message("findrg_success", "world_nether", 0, 60, -20), said("Alice"));
        // BASE finds the region despite its case, but Bob is not an owner; an unknown region adds
        // the usage line.
        assertEquals(message("findrg_owner") + "\n" + message("findrg_null") + "\n/findregion <регион>", said("Bob"));
    }

    @Test
    public void auctionOnlyNearTheSetPoint() {
        run("perm Alice addons.auction.set", "Bob /ah");
        assertEquals(message("long_distance"), said("Bob"));
        run("move Alice world 100 64 100", "Alice /setauction", "move Bob world 110 64 110", "Bob /auc");
        assertEquals(message("auction_success"), said("Alice"));
        // Bob is about 14 blocks from the point, so /auc is let through and the server, which has
        // no such command, answers Unknown command.
        assertEquals("Unknown command", said("Bob"));
        run("move Bob world 130 64 130", "Bob /ah", "move Bob world_nether 100 64 100", "Bob /ah");
        assertEquals(message("long_distance") + "\n" + message("long_distance"), said("Bob"));
        Main.getPlugin(Main.class).getConfig().set("auc_location", "world,100,64");
        run("Bob /ah");
        // A stored location of only three parts is refused as too far as well.
        assertEquals(message("long_distance"), said("Bob"));
    }

    @Test
    public void balanceOfSelfAndOthers() {
        run("perm Alice addons.balance", "money Bob 250", "Alice /bal Bob");
        assertEquals(message("no_permission_message"), said("Alice"));
        run("perm Alice addons.balance.other", "Alice /balance Bob", "Alice /money Nobody", "Bob /bal");
        assertEquals("§7Баланс игрока §eBob§7: §a250.0\n" + message("online_player_message"), said("Alice"));
        assertEquals(message("no_permission_message"), said("Bob"));
    }
}
