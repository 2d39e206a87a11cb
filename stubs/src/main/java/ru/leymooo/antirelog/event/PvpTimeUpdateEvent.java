// Stand-in for AntiRelog, not the real one.
package ru.leymooo.antirelog.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PvpTimeUpdateEvent extends Event {

    private final Player player;
    private final Player damagedPlayer;

    public PvpTimeUpdateEvent(Player player, Player damagedPlayer) {
        this.player = player;
        this.damagedPlayer = damagedPlayer;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getDamagedPlayer() {
        return damagedPlayer;
    }
}
