// Stand-in for GalaxyAPI, not the real one: players' groups, in memory.
package ru.galaxy773.api;

import java.util.HashMap;
import java.util.Map;

public class PermissionsAPI {

    private final Map<String, String> groups = new HashMap<>();

    public void setPlayerGroup(String name, String group) {
        groups.put(name.toLowerCase(), group);
        System.out.println("* " + name + " group " + group);
    }

    public String getPlayerGroup(String name) {
        return groups.get(name.toLowerCase());
    }
}
