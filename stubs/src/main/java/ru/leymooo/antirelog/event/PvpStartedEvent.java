// Stand-in for AntiRelog, not the real one.
package ru.leymooo.antirelog.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PvpStartedEvent extends Event {

    private final Player attacker;
    private final Player defender;

    public PvpStartedEvent(Player attacker, Player defender) {
        this.attacker = attacker;
        this.defender = defender;
    }

    public Player getAttacker() {
        return attacker;
    }

    public Player getDefender() {
        return defender;
    }
}
