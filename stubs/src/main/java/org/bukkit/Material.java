// Stand-in for the Bukkit API, not the real one: the materials the plugin and the console use,
// with their real durability.
package org.bukkit;

public enum Material {
    AIR(true, 0),
    STONE(true, 0),
    STAINED_GLASS_PANE(true, 0),
    BREAD(false, 0),
    DIAMOND_SWORD(false, 1561),
    IRON_PICKAXE(false, 250),
    DIAMOND_HELMET(false, 363);

    private final boolean block;
    private final short durability;

    Material(boolean block, int durability) {
        this.block = block;
        this.durability = (short) durability;
    }

    public boolean isBlock() {
        return block;
    }

    public short getMaxDurability() {
        return durability;
    }
}
