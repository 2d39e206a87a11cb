/*
 * Finds a WorldGuard region by id across all worlds. The world and the region's minimum corner are
 * told to the player only when their UUID is among the region's owners. Otherwise the player gets
 * the usage, not-found or not-owner message.
 */
package ru.cynono.addons.commands;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Utils;
import ru.cynono.addons.WorldGuardAPI;

public class FindRegionCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) return false;

        Player player = (Player) sender;

        if(!player.hasPermission("addons.findregion")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }

        if(args.length != 1) {
            Utils.sendMessage(player, "findrg_usage");
            // Returning false after the message makes Bukkit show the command's usage text as
            // well.
            return false;
        }
        Key<String, ProtectedRegion> key = WorldGuardAPI.getRegionByName(args[0]);
        if(key == null) {
            Utils.sendMessage(player, "findrg_null");
            return false;
        }
        ProtectedRegion r = key.getSecond();

        // Ownership is decided by comparing UUIDs, so members who are not owners get the not-owner
        // message.
        for (UUID uniqueId : r.getOwners().getUniqueIds()) {
            if(player.getUniqueId().equals(uniqueId)) {
                BlockVector vector = r.getMinimumPoint();
                // Template arguments are the world name, then the minimum point's x, y and z as
                // block integers.
                Utils.sendMessage(player, "findrg_success", key.getFirst(), vector.getBlockX(), vector.getBlockY(), vector.getBlockZ());
                return true;
            }
        }

        Utils.sendMessage(player, "findrg_owner");
        return true;
    }
}
