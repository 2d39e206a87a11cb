/*
 * Limits the auction commands to players within a configured distance of a configured location,
 * and cancels the command with a "long_distance" message otherwise.
 */
package ru.cynono.addons.listener;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.cynono.addons.Utils;

public class AuctionListener implements Listener {

    //
    // Аукцион
    //

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        if (Utils.startsWithIgnoreCase(e.getMessage(), "/ah") || Utils.startsWithIgnoreCase(e.getMessage(), "/auctionhouse") || Utils.startsWithIgnoreCase(e.getMessage(), "/auction") || Utils.startsWithIgnoreCase(e.getMessage(), "/auc")) {
            // With no auc_location configured, the command is refused for every player, bypass
            // permission included.
            if (Utils.getString("auc_location") != null) {
                Location loc = getLocation(Utils.getString("auc_location"));
                if (!e.getPlayer().hasPermission("addons.auc.bypass")) {
                    // A location that does not parse, or a different world, is refused before
                    // distance() is called, because Location.distance throws for locations in
                    // different worlds.
                    if (loc == null || e.getPlayer().getWorld() != loc.getWorld()) {
                        Utils.sendMessage(e.getPlayer(), "long_distance");
                        e.setCancelled(true);
                    } else {
                        // The straight-line distance is compared to auc_distance: with the
                        // location at 0,64,0, a player at 30,64,40 is 50 blocks away, which is
                        // refused when auc_distance is 40.
                        if (e.getPlayer().getLocation().distance(loc) > Utils.getInt("auc_distance")) {
                            Utils.sendMessage(e.getPlayer(), "long_distance");
                            e.setCancelled(true);
                        }
                    }
                }
            } else {
                Utils.sendMessage(e.getPlayer(), "long_distance");
                e.setCancelled(true);
            }
        }
    }

    /**
     * Parses text of the form "world,x,y,z", such as "world,10.5,64,-20"; too few parts or a bad
     * number returns null.
     */
    public static Location getLocation(String path) {
        try {
            String[] locationString = path.split(",");
            // An unknown world name does not throw here, so the Location can end up with a null
            // world, which the caller then refuses as a different world.
            World world = Bukkit.getWorld(locationString[0]);
            double x = Double.valueOf(locationString[1]);
            double y = Double.valueOf(locationString[2]);
            double z = Double.valueOf(locationString[3]);
            return new Location(world, x, y, z);
        } catch (Exception ex) {
            return null;
        }
    }
}
