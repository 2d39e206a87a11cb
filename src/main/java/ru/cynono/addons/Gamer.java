/*
 * A player record holding a name, a list of ignored names and a teleport toggle. It converts to
 * and from a configuration map so Bukkit can store it in YAML.
 */
package ru.cynono.addons;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Gamer implements ConfigurationSerializable {

    public String name;
    public List<String> ignores;
    public boolean tpToggle;

    public Gamer(String name, List<String> ignores, boolean tpToggle) {
        this.name = name;
        this.ignores = ignores;
        this.tpToggle = tpToggle;
    }

    /**
     * The keys read here must match those written by serialize; a missing tpToggle key makes the
     * boolean cast throw a NullPointerException.
     */
    public Gamer(Map<String, Object> map) {
        this.name = (String) map.get("name");
        this.ignores = (List<String>) map.get("ignores");
        this.tpToggle = (boolean) map.get("tpToggle");
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", this.name);
        map.put("ignores", this.ignores);
        map.put("tpToggle", this.tpToggle);
        return map;
    }
}
