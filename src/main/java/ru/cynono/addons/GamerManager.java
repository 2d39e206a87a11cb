/*
 * Loads the Gamer list from the gamers key of data.yml when constructed and keeps it in memory for
 * lookups and edits. Changes reach the file only when saveData is called.
 */
package ru.cynono.addons;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class GamerManager {

    private FileConfiguration data;
    private List<Gamer> gamerList;

    public GamerManager() {
        this.data = Utils.getFile("data.yml");
        this.gamerList = (List<Gamer>) data.get("gamers");
    }


    public void saveData() {
        data.set("gamers", getGamerList());
        Utils.save(data, "data.yml");
    }

    public List<Gamer> getGamerList() {
        // Creates an empty list on first use when the file had no gamers entry, so callers never
        // get null.
        return gamerList == null ? gamerList = new ArrayList<>() : gamerList;
    }

    public void addGamer(Gamer gamer) {
        getGamerList().add(gamer);
    }

    public void removeGamer(Gamer gamer) {
        getGamerList().remove(gamer);
    }

    public Gamer getGamerByName(String name) {
        // Compares names ignoring case and returns null when none match.
        return getGamerList().stream().filter(x -> x.name.equalsIgnoreCase(name)).findAny().orElse(null);
    }
}
