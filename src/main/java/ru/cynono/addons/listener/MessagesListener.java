/*
 * When a player leaves, removes that player's name from the message manager's last-players data.
 */
package ru.cynono.addons.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.cynono.addons.commands.messages.MessageManager;

public class MessagesListener implements Listener {
    //
    // Отключает мсг при выходе
    //
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        MessageManager.removeLastPlayers(e.getPlayer().getName());
    }
}
