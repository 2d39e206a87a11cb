/*
 * When a player leaves, removes that player from the social-spy watchers.
 */
package ru.cynono.addons.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.cynono.addons.commands.socialspy.SocialSpyManager;

public class SocialSpyListener implements Listener {
    //
    // Удаляет шпеона при его выходе
    //
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        SocialSpyManager.removeWatcher(e.getPlayer());
    }
}
