// Stand-in for GalaxyAPI, not the real one.
package ru.galaxy773.structure.gamer.constants;

import org.bukkit.entity.Player;

import ru.galaxy773.api.GalaxyAPI;

public enum Group {
    DEFAULT("default"),
    GUARD("guard");

    private final String groupName;

    Group(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * DEFAULT when no group is stored for the player.
     */
    public static Group getPlayerGroup(Player player) {
        String stored = GalaxyAPI.getPermissionsAPI().getPlayerGroup(player.getName());
        for (Group group : values()) {
            if (group.groupName.equalsIgnoreCase(stored)) {
                return group;
            }
        }
        return DEFAULT;
    }
}
