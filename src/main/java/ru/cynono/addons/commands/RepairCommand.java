/*
 * Repairs either the item in the main hand or, with "all", every damaged non-block item in the
 * inventory and armour, charging a configured Vault cost. The balance is checked before any
 * repair, and money is taken only after something was actually repaired. A failed check or failed
 * single repair returns false after sending its message.
 */
package ru.cynono.addons.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.cynono.addons.Utils;
import ru.cynono.addons.VaultAPI;

public class RepairCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;

        Player player = (Player) sender;
        // Only zero or one argument is accepted; any single argument other than "all" reaches the
        // not_found branch.
        if (args.length != 1 && args.length != 0) {
            Utils.sendMessage(player, "repair_usage");
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("all")) {
            if (!player.hasPermission("addons.repair.all")) {Utils.sendMessage(player, "no_permission_message");return true;}
            if (dontHasMoney(player, Utils.getInt("repair_all_cost"))) {Utils.sendMessage(player, "repair_money_message");return false;}
            String[] repaired = repairAll(player).toArray(new String[0]);
            // When nothing was repaired no money is taken.
            if (repaired.length>0) {
                Utils.sendMessage(player, "repair_all_message", Utils.buildString(repaired, ", "));
                VaultAPI.withdraw(player, Utils.getInt("repair_all_cost"));
            } else {
                Utils.sendMessage(player, "repair_non_message");
            }

        } else  if (args.length == 0) {
            if (!player.hasPermission("addons.repair")) {Utils.sendMessage(player, "no_permission_message");return true;}
            if (dontHasMoney(player, Utils.getInt("repair_cost"))) {Utils.sendMessage(player, "repair_money_message");return false;}
            // An empty hand or a block or item without durability makes repairItem throw; the
            // catch sends the error message before the withdrawal, so nothing is charged.
            try { repairItem(player.getInventory().getItemInMainHand()); }
            catch (Exception e) { Utils.sendMessage(player, "repair_item_message");return false; }
            Utils.sendMessage(player, "repair_message");
            VaultAPI.withdraw(player, Utils.getInt("repair_cost"));

        } else {
            Utils.sendMessage(player, "not_found");
        }
        return true;
    }

    private boolean dontHasMoney(Player player, int money) {
        // The test is strict, so a balance exactly equal to the cost counts as enough.
        return VaultAPI.getBalance(player) < money;
    }

    private void repairItem(ItemStack item) {
        Material material = item.getType();
        // Material AIR has maximum durability 0, so an empty hand fails here as well.
        if (material.isBlock() || (material.getMaxDurability() < 1))
            throw new UnsupportedOperationException("repairInvalidType");

        // Durability 0 means no damage in this API, so this fully restores the item in place.
        item.setDurability((short) 0);
    }

    public List<String> repairAll(Player player) {
        List<String> repaired = new ArrayList<>();
        repairItems(player.getInventory().getContents(), repaired);
        repairItems(player.getInventory().getArmorContents(), repaired);

        // Sends the changed durability values to the client so the display matches the server.
        player.updateInventory();
        return repaired;
    }

    private void repairItems(ItemStack[] items, List<String> repaired) {
        for (ItemStack item : items) {
            // Empty slots, blocks and undamaged items are skipped, so only items that really
            // needed repair are named.
            if (item == null || item.getType().isBlock() ||
                    item.getDurability() == 0) continue;

            // The name comes from the material constant, so DIAMOND_SWORD is listed as "diamond
            // sword".
            String itemName = item.getType().toString().toLowerCase(Locale.ENGLISH);
            // Items that repairItem refuses are skipped without being added to the list.
            try { repairItem(item); }
            catch (Exception e) { continue; }

            repaired.add(itemName.replace('_', ' '));
        }
    }
}
