/*
 * Sets the time in the world named "world" to tick 14000, announces it to everyone, and then
 * starts a cooldown. The cooldown is stored under one global key, so it blocks every player
 * without the bypass permission, not only the one who ran the command.
 */
package ru.cynono.addons.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cynono.addons.Cooldown;
import ru.cynono.addons.Utils;

public class NightCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if (!player.hasPermission("addons.night")) {Utils.sendMessage(player, "no_permission_message"); return true;}
        if (Cooldown.has("global", "time") && !player.hasPermission("addons.time.bypass-cooldown")) {
            // The cooldown is stored in milliseconds, as set below multiplies the configured
            // seconds by 1000, so dividing by 1000 shows whole seconds left.
            Utils.sendMessage(player, "time_cooldown_message", Cooldown.get("global", "time")/1000);
            return true;
        }
        Bukkit.getWorld("world").setTime(14000L);
        Utils.sendAllMessages("night_broadcast_message",player.getName());
        // Players with the bypass permission neither wait nor start the cooldown for others.
        // Example: time_cooldown 60 stores 60000.
        if (!player.hasPermission("addons.time.bypass-cooldown")) Cooldown.set("global", "time", Utils.getInt("time_cooldown")*1000);
        return true;
    }
}
