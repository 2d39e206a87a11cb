/*
 * Sends a teleport request to an online player and keeps it pending for one minute. After the
 * usual checks, it refuses targets whose Gamer tpToggle flag is false. Each configured
 * teleport_message line is rendered as chat components with clickable accept and decline words.
 * The target-to-requester pair is then recorded in TeleportManager, and a delayed task clears that
 * pair later.
 */
package ru.cynono.addons.commands.teleportations;

import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import ru.cynono.addons.Gamer;
import ru.cynono.addons.Main;
import ru.cynono.addons.Utils;

public class TpaCommand implements CommandExecutor {

    private Main plugin;
    // Each target's pending expiry, so a newer request cancels the older one's.
    private ConcurrentHashMap<String, BukkitTask> expiries = new ConcurrentHashMap<>();

    public TpaCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("addons.tpa")) {
            Utils.sendMessage(player, "no_permission_message");
            return true;
        }
        if (args.length != 1) {
            Utils.sendMessage(player, "teleport_usage_message");
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null || !target.isOnline()) {
            Utils.sendMessage(player, "online_player_message");
            return true;
        }
        if (target.getName().equalsIgnoreCase(player.getName())) {
            Utils.sendMessage(player, "me_message");
            return true;
        }
        Gamer gamer = plugin.getGamerManager().getGamerByName(target.getName());
        // A target with no Gamer record accepts requests by default.
        if (gamer != null) {
            if (!gamer.tpToggle) {
                Utils.sendMessage(player, "teleport_not_message");
                return true;
            }
        }
        // Each config line becomes one chat message split on single spaces. A whole word equal to
        // {accept} or {decline}, in any case, becomes a clickable label running /tpaccept or
        // /tpacancel. Every other word gets its & colour codes translated and {player} replaced by
        // the requester's name.
        for (String words : Utils.getStringList("teleport_message")) {
            ComponentBuilder componentBuilder = new ComponentBuilder("");
            int index = 0;
            // Consecutive spaces yield empty words, each still prefixed with a space, so "a  b"
            // renders as a, then a space, then space-b, keeping the double space.
            for (String word : words.split(" ")) {
                String delimiter = "";
                // Only the line's first word gets no leading space.
                if (index++ > 0) {
                    delimiter += " ";
                }
                if (word.equalsIgnoreCase("{accept}")) {
                    componentBuilder.append(delimiter + "§a§lПРИНЯТЬ")
                    .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"))
                    .event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Нажмите, что-бы принять запрос.").color(ChatColor.GRAY).create()));
                } else if (word.equalsIgnoreCase("{decline}")) {
                    componentBuilder.append(delimiter + "§c§lОТМЕНИТЬ")
                    .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpacancel"))
                    .event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Нажмите, что-бы отклонить запрос.").color(ChatColor.GRAY).create()));
                } else {
                    componentBuilder.append(delimiter + org.bukkit.ChatColor.translateAlternateColorCodes('&', word.replace("{player}", player.getName())));
                }
            }
            target.spigot().sendMessage(componentBuilder.create());
        }
        if (TeleportManager.getTarget(target.getName()) != null) {
            TeleportManager.remove(target.getName());
        }
        // A newer request to the same target overwrites the previous requester.
        TeleportManager.add(target.getName(), player.getName());
        // 20 * 60 = 1200 ticks, one minute at the standard 20 ticks per second.
        BukkitTask expiry = expiries.put(target.getName(), new BukkitRunnable(){
            @Override
            public void run() {
                if (TeleportManager.getTarget(target.getName()) != null) {
                    // The entry is cleared only if it still names this requester, so an older task
                    // cannot remove a later request from someone else.
                    if (TeleportManager.getTarget(target.getName()).equals(player.getName())) {
                        TeleportManager.remove(target.getName());
                    }
                }
            }
        }.runTaskLater(plugin, 20 * 60));
        // put returns the task it replaced; cancelling it stops the earlier request's timer from
        // firing.
        if (expiry != null) expiry.cancel();
        Utils.sendMessage(player, "teleport_send_message", target.getName());
        return true;
    }

}
