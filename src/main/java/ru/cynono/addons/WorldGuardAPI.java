/*
 * Looks up WorldGuard regions through the plugin instance captured by load, which must return true
 * before any lookup runs. One lookup returns a region containing a location. The other searches
 * every loaded world for a region id and pairs the world name with the region.
 */
package ru.cynono.addons;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

import ru.cynono.addons.commands.Key;

public class WorldGuardAPI {

    private static WorldGuardPlugin worldGuardPlugin;

    public static boolean load() {
        worldGuardPlugin = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
        return worldGuardPlugin != null;
    }

    public ProtectedRegion getRegion(Location loc) {
        ApplicableRegionSet set = worldGuardPlugin.getRegionManager(loc.getWorld()).getApplicableRegions(loc);

        // Returns the first non-null region the set yields, or null when the location lies in no
        // region.
        for (ProtectedRegion each : set)
            if (each != null)
                return each;

        return null;
    }

    public static Key<String, ProtectedRegion> getRegionByName(String string) {
        // Worlds are searched in Bukkit's order, so if several have the id, the first match wins.
        for (World world : Bukkit.getWorlds()) {
            RegionManager rgm = worldGuardPlugin.getRegionManager(world);

            if (rgm.getRegion(string) != null)
                return new Key<>(world.getName(), rgm.getRegion(string));
        }
        return null;
    }

}
