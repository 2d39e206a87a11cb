// Part of the stand-in server, not a Minecraft client: a player that keeps and prints every
// message it receives.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer implements Player {

    public final List<String> received = new ArrayList<>();
    final Set<String> permissions = new HashSet<>();
    private final StandinServer server;
    private final String name;
    private final StandinInventory inventory = new StandinInventory(36);
    private Location location;
    public InventoryView view;

    StandinPlayer(StandinServer server, String name) {
        this.server = server;
        this.name = name;
        location = new Location(server.getWorld("world"), 0, 64, 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * Derived from the name, as an offline-mode server does.
     */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    @Override
    public boolean hasPermission(String permission) {
        // A "*" entry grants every permission here, which Bukkit itself does not do, and operator
        // status plays no part.
        return permissions.contains(permission) || permissions.contains("*");
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds here, whereas a real teleport fires a PlayerTeleportEvent that listeners
        // may cancel.
        this.location = location.clone();
        System.out.println("* " + name + " teleported to " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        // No InventoryOpenEvent is fired here, and a window that is already open is replaced
        // without an InventoryCloseEvent, unlike on a real server.
        return view = new InventoryView() {

            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandinPlayer.this;
            }
        };
    }

    /**
     * Empty here, whereas a real server resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    /**
     * A component message is kept as its legacy text and the command of each click event.
     */
    @Override
    public Spigot spigot() {
        return new Spigot() {

            @Override
            public void sendMessage(BaseComponent... components) {
                StringBuilder text = new StringBuilder(BaseComponent.toLegacyText(components));
                for (BaseComponent component : components) {
                    if (component.getClickEvent() != null) {
                        text.append(" <click: ").append(component.getClickEvent().getValue()).append(">");
                    }
                }
                StandinPlayer.this.sendMessage(text.toString());
            }
        };
    }
}
