// Stand-in for WorldGuard 6, not the real one: the players of a region, by UUID.
package com.sk89q.worldguard.domains;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class DefaultDomain {

    private final Set<UUID> uniqueIds = new LinkedHashSet<>();

    public void addPlayer(UUID uniqueId) {
        uniqueIds.add(uniqueId);
    }

    public Set<UUID> getUniqueIds() {
        return uniqueIds;
    }
}
