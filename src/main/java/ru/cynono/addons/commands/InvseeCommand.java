/*
 * Lets a permitted player view, and with a second permission edit, another online player's
 * inventory through a 54-slot chest window. The command checks permission, argument count, that
 * the target is online and is not the sender, then records the viewer-to-target pair in the shared
 * map and opens the window. A repeating task fills the window from the target while the viewer's
 * entry stays in the map. The click and drag handlers block separator and unused slots and copy
 * allowed changes back to the target one tick later. Closing any window removes the viewer's
 * entry, which ends both the refresh and the write-back.
 */
package ru.cynono.addons.commands;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import ru.cynono.addons.Main;
import ru.cynono.addons.Utils;

public class InvseeCommand implements CommandExecutor, Listener {

    /**
     * Viewer name to target name, keyed by account name so each viewer tracks one target; a later
     * open by the same viewer replaces the stored target. The refresh task and both listeners test
     * membership before doing anything, so removal in onClose switches all of them off for that
     * viewer.
     */
    private ConcurrentHashMap<String, String> opened = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("deprecation")
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if (!player.hasPermission("addons.invsee")) {Utils.sendMessage(player, "no_permission_message"); return true;}
        if (args.length != 1) {Utils.sendMessage(player, "invsee_usage_message"); return true; }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null || !target.isOnline()) {Utils.sendMessage(player, "online_player_message"); return true; }
        // Names are compared ignoring case, so a sender who types their own name in any case gets
        // the refusal message instead of a window.
        if (target.getName().equalsIgnoreCase(player.getName())) {Utils.sendMessage(player, "me_message"); return true;}
        openInventory(player, target);
        return true;
    }

    public void openInventory(Player player, Player target) {
        // Titles longer than 32 characters are refused by this API version, so longer ones are cut.
        String title = "Инвентарь игрока " + target.getDisplayName();
        // 54 slots is six rows, enough for 36 main slots, a nine-pane separator row and six
        // equipment slots; the null holder means the window belongs to no block or entity.
        Inventory inventory = Bukkit.createInventory(null, 54, title.length() > 32 ? title.substring(0, 32) : title);
        opened.put(player.getName(), target.getName());
        player.openInventory(inventory);

        // Starts one tick after opening and repeats every five ticks, so changes the target makes
        // show up in the viewer's window within a quarter second.
        new BukkitRunnable() {

            @Override
            public void run() {
                // Once the entry is gone the task cancels itself on its next run, so it stops at
                // most five ticks after close.
                if (opened.containsKey(player.getName())) {
                    // The separator is a glass pane with damage value 1 and a colour-code-only
                    // name; onClick and onDrag build the same item and detect separators with
                    // isSimilar, which compares type, damage and meta, so all three copies must
                    // change together.
                    ItemStack glassItem = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
                    ItemMeta itemMeta = glassItem.getItemMeta();
                    itemMeta.setDisplayName("§6");
                    glassItem.setItemMeta(itemMeta);

                    // Slots 0-35: main inventory, 36-44: separator, 45-48: armor, 49: main hand, 50: off hand
                    inventory.setContents(target.getInventory().getContents());
                    // Slots 36-44 are overwritten with separators whatever setContents placed
                    // there.
                    for (int i = 0; i < 9;i++) {
                        inventory.setItem(36 + i, glassItem);
                    }
                    // The held hotbar index is 0-8, so this writes into the top row; with held
                    // slot 3 the same main-hand item appears in window slot 3 and in slot 49.
                    inventory.setItem(target.getInventory().getHeldItemSlot(), target.getInventory().getItemInMainHand());
                    inventory.setItem(45, target.getInventory().getHelmet());
                    inventory.setItem(46, target.getInventory().getChestplate());
                    inventory.setItem(47, target.getInventory().getLeggings());
                    inventory.setItem(48, target.getInventory().getBoots());
                    inventory.setItem(49, target.getInventory().getItemInMainHand());
                    inventory.setItem(50, target.getInventory().getItemInOffHand());
                } else cancel();
            }
        }.runTaskTimer(Main.getProvidingPlugin(Main.class), 1, 5);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Both negative raw slots name no slot in the view, so such clicks are left to Bukkit.
        if (e.getRawSlot() == -999 || e.getRawSlot() == -1) return;
        if (!opened.containsKey(e.getWhoClicked().getName())) return;
        ItemStack glassItem = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
        ItemMeta itemMeta = glassItem.getItemMeta();
        itemMeta.setDisplayName("§6");
        glassItem.setItemMeta(itemMeta);
        // Raw slots below 54 are in the viewer window. Clicks on a separator or on slots 51-53,
        // which the target has no slot for, are always cancelled, even with change permission.
        if (e.getRawSlot() < 54 && (e.getRawSlot() > 50 || e.getInventory().getItem(e.getRawSlot()) != null && e.getInventory().getItem(e.getRawSlot()).isSimilar(glassItem))) {
            e.setCancelled(true);
            return;
        }
        // Viewers without change permission, or whose target has left, can click but never move
        // anything.
        if (!e.getWhoClicked().hasPermission("addons.invsee.change") || Bukkit.getPlayer(opened.get(e.getWhoClicked().getName())) == null) e.setCancelled(true);
        // The click is applied to the window only after this handler returns, so the copy-back
        // waits one tick to read the window as the click left it.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (opened.containsKey(e.getWhoClicked().getName())) {
                    // Permission is checked again when the task runs, so it counts at that moment
                    // rather than at click time.
                    if (e.getWhoClicked().hasPermission("addons.invsee.change")) {
                        Player target = Bukkit.getPlayer(opened.get(e.getWhoClicked().getName()));
                        // A target who has left has no inventory to write to.
                        if (target == null) return;
                        // The first 36 window slots are the target's main inventory; the array is
                        // built element by element so equipment slots from the window are not
                        // passed to setContents.
                        ItemStack[] contents = new ItemStack[36];
                        for (int i = 0; i < 36;i++) {
                            contents[i] = e.getView().getTopInventory().getContents()[i];
                        }
                        target.getInventory().setContents(contents);
                        target.getInventory().setHelmet(e.getView().getTopInventory().getItem(45));
                        target.getInventory().setChestplate(e.getView().getTopInventory().getItem(46));
                        target.getInventory().setLeggings(e.getView().getTopInventory().getItem(47));
                        target.getInventory().setBoots(e.getView().getTopInventory().getItem(48));
                        // Slot 49 is written only when it was the clicked slot; otherwise the held
                        // hotbar slot already came from contents, and writing the five-tick-old
                        // copy in 49 would undo a change made to that hotbar slot. Example: held
                        // slot 2, viewer drops an item into window slot 2, slot 49 still shows the
                        // old item until the next refresh.
                        if (e.getRawSlot() == 49) target.getInventory().setItemInMainHand(e.getView().getTopInventory().getItem(49));
                        target.getInventory().setItemInOffHand(e.getView().getTopInventory().getItem(50));
                    } else {
                        e.setCancelled(true);
                    }
                }
            }
        }.runTaskLater(Main.getProvidingPlugin(Main.class), 1);
    }

    @EventHandler
    @SuppressWarnings("deprecation")
    public void onDrag(InventoryDragEvent e) {
        // The first raw slot of the set is tested against the outside-window value and is also the
        // slot whose item is compared with the separator below.
        if ((int) e.getRawSlots().toArray()[0] == -999) return;
        if (!opened.containsKey(e.getWhoClicked().getName())) return;
        ItemStack glassItem = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
        ItemMeta itemMeta = glassItem.getItemMeta();
        itemMeta.setDisplayName("§6");
        glassItem.setItemMeta(itemMeta);
        // A drag over slots 51-53 is cancelled, and so is one whose first slot holds a separator,
        // unless some slot in the drag is above 54.
        if (e.getRawSlots().stream().anyMatch(x -> x.intValue() > 50 && x.intValue() < 54) || e.getRawSlots().stream().noneMatch(x -> x.intValue() > 54) && (e.getInventory().getItem((int) e.getRawSlots().toArray()[0]) != null && e.getInventory().getItem((int) e.getRawSlots().toArray()[0]).isSimilar(glassItem))) {
            e.setCancelled(true);
            return;
        }
        // Same rule as in onClick: without change permission, or with the target offline, the drag
        // is cancelled, but the handler still continues to the delayed task.
        if (!e.getWhoClicked().hasPermission("addons.invsee.change") || Bukkit.getPlayer(opened.get(e.getWhoClicked().getName())) == null) e.setCancelled(true);
        new BukkitRunnable() {
            @Override
            public void run() {
                if (opened.containsKey(e.getWhoClicked().getName())) {
                    // A drag only over the viewer's own inventory is not copied back to the target.
                    if (e.getRawSlots().stream().allMatch(x -> x.intValue()>53)) return;
                    if (e.getWhoClicked().hasPermission("addons.invsee.change")) {
                        Player target = Bukkit.getPlayer(opened.get(e.getWhoClicked().getName()));
                        if (target == null) return;
                        ItemStack[] contents = new ItemStack[36];
                        for (int i = 0; i < 36;i++) {
                            contents[i] = e.getView().getTopInventory().getContents()[i];
                        }
                        // Same write-back as in onClick: main slots 0-35, armour from 45-48 and
                        // off hand from 50.
                        target.getInventory().setContents(contents);
                        target.getInventory().setHelmet(e.getView().getTopInventory().getItem(45));
                        target.getInventory().setChestplate(e.getView().getTopInventory().getItem(46));
                        target.getInventory().setLeggings(e.getView().getTopInventory().getItem(47));
                        target.getInventory().setBoots(e.getView().getTopInventory().getItem(48));
                        // The main hand is taken from slot 49 only when the drag touched it, for
                        // the same stale-copy reason as in onClick.
                        if (e.getRawSlots().contains(49)) target.getInventory().setItemInMainHand(e.getView().getTopInventory().getItem(49));
                        target.getInventory().setItemInOffHand(e.getView().getTopInventory().getItem(50));
                    } else {
                        e.setCancelled(true);
                    }
                }
            }
        }.runTaskLater(Main.getProvidingPlugin(Main.class), 1);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        // Runs for every inventory close, not only invsee windows; removing an absent key is
        // harmless.
        opened.remove(e.getPlayer().getName());
    }
}
