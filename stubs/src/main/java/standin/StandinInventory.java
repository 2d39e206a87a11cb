// Part of the stand-in server, not a Minecraft server: a chest window or a player's 36 slots with
// armour and off hand, held slot 0.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinInventory implements PlayerInventory {

    private final ItemStack[] items;
    // Boots, leggings, chestplate, helmet, as the real armour contents are ordered.
    private final ItemStack[] armor = new ItemStack[4];
    private ItemStack offHand;

    StandinInventory(int size) {
        items = new ItemStack[size];
    }

    /**
     * An empty hand reads as AIR, as on a real server.
     */
    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    /**
     * Slots past the given array are emptied.
     */
    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = i < contents.length ? contents[i] : null;
        }
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public ItemStack getHelmet() {
        return armor[3];
    }

    @Override
    public ItemStack getChestplate() {
        return armor[2];
    }

    @Override
    public ItemStack getLeggings() {
        return armor[1];
    }

    @Override
    public ItemStack getBoots() {
        return armor[0];
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armor[3] = helmet;
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armor[2] = chestplate;
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor[1] = leggings;
    }

    @Override
    public void setBoots(ItemStack boots) {
        armor[0] = boots;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return orAir(items[getHeldItemSlot()]);
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        items[getHeldItemSlot()] = item;
    }

    @Override
    public ItemStack getItemInOffHand() {
        return orAir(offHand);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    @Override
    public int getHeldItemSlot() {
        // Fixed at 0 here, unlike a real server, where it is the hotbar slot (0 to 8) the player
        // has selected, so main-hand reads and writes always hit storage slot 0.
        return 0;
    }
}
