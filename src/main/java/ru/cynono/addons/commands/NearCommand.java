/*
 * Lists every other online player in the sender's world who is closer than the configured radius,
 * one chat line each. Each line fills a configured template with the other player's display name,
 * a direction word, whole-block distance, Vault prefix and height. The line shows a hover hint
 * and, when clicked, runs /invsee on that player. If nobody is in range, a separate message says
 * so.
 */
package ru.cynono.addons.commands;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import ru.cynono.addons.Direction;
import ru.cynono.addons.Utils;
import ru.cynono.addons.VaultAPI;

public class NearCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if (player.hasPermission("addons.near")) {
            Utils.sendMessage(player, "near_top_message");
            sendNearMessage(player);
        } else Utils.sendMessage(player, "no_permission_message");
        return true;
    }

    public void sendNearMessage(Player player) {
        // Compared against straight-line distance, so the area searched is a sphere, not a column.
        long radius = Utils.getInt("near_radius");
        Location location = player.getLocation();
        World world = location.getWorld();
        int count = 0;

        for (Player other : Bukkit.getOnlinePlayers()) {
            Location playerLoc = other.getLocation();
            // Worlds are compared by reference, so players in any other world are skipped before
            // distance is measured.
            if (playerLoc.getWorld() != world) continue;
            // The sender is skipped by display name, so any other player with the same display
            // name is skipped too.
            if (other.getDisplayName().equals(player.getDisplayName())) continue;
            // The squared distance is cut to a whole number before the root; 24.9 becomes 24,
            // giving 4.899, which is shown as 4. The test is strict, so a player exactly at the
            // radius is left out.
            long delta = (long) playerLoc.distanceSquared(location);
            double radiusToPlayer = Math.sqrt(delta);
            if (radiusToPlayer<radius) {
                Location origin = player.getLocation();
                Vector target = other.getLocation().toVector();
                // origin is turned to face the other player, so its yaw is the bearing to them.
                // Dividing the difference from the sender's yaw by 45 and truncating gives a
                // signed sector index; yaw 90 against bearing 0 gives 2, and the reverse gives -2.
                origin.setDirection(target.subtract(origin.toVector()));
                int yaw = (int) ((player.getLocation().getYaw() - origin.getYaw()) / 45F);

                Direction direction = new Direction();
                String message = Utils.getString("near_message")
                        .replace("{player}", other.getDisplayName())
                        .replace("{where}", direction.getdirection(yaw))
                        .replace("{distance}", String.valueOf((int)Math.sqrt(delta)))
                        .replace("{prefix}", VaultAPI.getPrefix(other))
                        .replace("{yLocation}", String.valueOf((int)other.getLocation().getY()));

                ComponentBuilder componentBuilder = new ComponentBuilder(message);
                componentBuilder.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Нажмите, что-бы открыть инвентарь").color(ChatColor.GRAY).create()));
                // The click uses the account name, which is what Bukkit.getPlayer in InvseeCommand
                // looks up, not the display name shown in the line.
                componentBuilder.event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/invsee " + other.getName()));
                player.spigot().sendMessage(componentBuilder.create());

                count++;
            }
        }
        if (count == 0) Utils.sendMessage(player, "near_not_message");
    }
}
