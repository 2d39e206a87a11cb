// Stand-in for AntiRelog, not the real one.
package ru.leymooo.antirelog.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PvpStoppedEvent extends Event {

    private final Player player;

    public PvpStoppedEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
