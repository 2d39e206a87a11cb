// Stand-in for WorldGuard 6, not the real one: the regions of one world, in memory.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Location;

public final class RegionManager {

    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId().toLowerCase(), region);
    }

    public ProtectedRegion getRegion(String id) {
        return regions.get(id.toLowerCase());
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        BlockVector point = new BlockVector((int) Math.floor(location.getX()), (int) Math.floor(location.getY()), (int) Math.floor(location.getZ()));
        List<ProtectedRegion> applicable = regions.values().stream().filter(x -> x.contains(point)).collect(Collectors.toList());
        // The result keeps insertion order, while WorldGuard's set is sorted by region priority.
        return applicable::iterator;
    }
}
