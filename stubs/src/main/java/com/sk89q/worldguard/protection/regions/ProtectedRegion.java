// Stand-in for WorldGuard 6, not the real one.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;

public abstract class ProtectedRegion {

    private final String id;
    private final DefaultDomain owners = new DefaultDomain();
    protected BlockVector min;
    protected BlockVector max;

    ProtectedRegion(String id) {
        // Any id is kept as given here, while WorldGuard rejects a badly formed id with
        // IllegalArgumentException.
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public DefaultDomain getOwners() {
        return owners;
    }

    public BlockVector getMinimumPoint() {
        return min;
    }

    public boolean contains(BlockVector pt) {
        return pt.getBlockX() >= min.getBlockX() && pt.getBlockX() <= max.getBlockX()
                && pt.getBlockY() >= min.getBlockY() && pt.getBlockY() <= max.getBlockY()
                && pt.getBlockZ() >= min.getBlockZ() && pt.getBlockZ() <= max.getBlockZ();
    }
}
