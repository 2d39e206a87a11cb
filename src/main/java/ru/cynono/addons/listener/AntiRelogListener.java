/*
 * Tracks which players are in PvP combat, using the anti-relog plugin's events, and blocks
 * configured commands aimed at such a player. Start and time-update events put the attacker's and
 * defender's names into one static list, and the stop event removes that player's name. The
 * command handler reads the second word of a matching command as a player name and cancels the
 * command when that player is listed, unless the sender has the bypass permission.
 */
package ru.cynono.addons.listener;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.cynono.addons.Utils;
import ru.leymooo.antirelog.event.PvpStartedEvent;
import ru.leymooo.antirelog.event.PvpStoppedEvent;
import ru.leymooo.antirelog.event.PvpTimeUpdateEvent;

public class AntiRelogListener implements Listener {

    /**
     * Static, so it is shared by every instance of this listener, and it holds player names rather
     * than Player objects.
     */
    private static final ArrayList<String> playersInRelog = new ArrayList<>();
    //
    // Антирелог
    //

    @EventHandler
    public void onAttackUpdate(PvpTimeUpdateEvent e) {
        Player attacker = e.getPlayer();
        Player defender = e.getDamagedPlayer();

        // Removing before adding keeps each name in the list at most once, because remove drops a
        // single occurrence.
        playersInRelog.remove(attacker.getName());
        playersInRelog.add(attacker.getName());

        // The defender can be null, and then only the attacker is recorded.
        if (defender == null) return;

        playersInRelog.remove(defender.getName());
        playersInRelog.add(defender.getName());

    }

    @EventHandler
    public void onAttackFirst(PvpStartedEvent e) {
        Player attacker = e.getAttacker();
        Player defender = e.getDefender();

        playersInRelog.remove(attacker.getName());
        playersInRelog.add(attacker.getName());

        if (defender == null) return;

        playersInRelog.remove(defender.getName());
        playersInRelog.add(defender.getName());
    }

    @EventHandler
    public void onPvpStopped(PvpStoppedEvent e) {
        Player player = e.getPlayer();
        // Only this event's player is removed, so a defender's name stays until a stop event
        // arrives for the defender.
        playersInRelog.remove(player.getName());
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        try {
            Player player = e.getPlayer();
            for (String command : Utils.getStringList("antirelog_words")){
                // Only the first word of each configured entry is compared, as a plain prefix:
                // with the entry "/tpa name", the messages "/tpa Steve" and "/tpaccept" both
                // match.
                if (e.getMessage().startsWith(command.split(" ")[0])) {
                    String[] nameSplit = e.getMessage().split(" ");
                    String name = nameSplit[1];
                    Player target = Bukkit.getPlayer(name);

                    System.out.println(name);

                    // A message with no second word, or a name of a player who is offline, throws
                    // here; the catch swallows it and the command goes through.
                    if (playersInRelog.contains(target.getName()) && !player.hasPermission("addons.antirelog.bypass")) {
                        player.sendMessage(Utils.getString("antirelog_error"));
                        e.setCancelled(true);
                    }

                } else System.out.println(e.getMessage());
            }
        } catch (Exception ignored){}
    }
}
