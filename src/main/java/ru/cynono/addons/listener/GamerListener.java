/*
 * On each join, moves players in the DEFAULT group into the GUARD group and creates a Gamer record
 * for any name the gamer manager does not yet hold.
 */
package ru.cynono.addons.listener;

import java.util.ArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.cynono.addons.Gamer;
import ru.cynono.addons.Main;
import ru.galaxy773.api.GalaxyAPI;
import ru.galaxy773.structure.gamer.constants.Group;

public class GamerListener implements Listener {

    private Main plugin;

    public GamerListener(Main plugin) {
        this.plugin = plugin;
    }

    //
    // При входе
    //

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if (Group.getPlayerGroup(e.getPlayer()) == Group.DEFAULT) GalaxyAPI.getPermissionsAPI().setPlayerGroup(e.getPlayer().getName(), Group.GUARD.getGroupName());
        // The record is created only when the name is unknown, so returning players keep their
        // existing record.
        if (plugin.getGamerManager().getGamerByName(e.getPlayer().getName()) == null) {
            Gamer gamer = new Gamer(e.getPlayer().getName(), new ArrayList<>(), true);
            plugin.getGamerManager().addGamer(gamer);
        }

    }
}
