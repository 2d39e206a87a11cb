// The stand-in server, not a Minecraft server: it loads one plugin from plugin.yml, keeps players,
// worlds, events, commands and ticks in memory, creates the stand-ins of the plugins Addons hooks,
// and takes its players' actions from console lines.
package standin;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import ru.galaxy773.api.GalaxyAPI;
import ru.leymooo.antirelog.event.PvpStartedEvent;
import ru.leymooo.antirelog.event.PvpStoppedEvent;
import ru.leymooo.antirelog.event.PvpTimeUpdateEvent;

public class StandinServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

    private final File root;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, StandinPlayer> players = new HashMap<>();
    private final List<StandinPlayer> online = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    /**
     * What tasks and event handlers threw; the server only prints it and goes on.
     */
    public final List<Throwable> errors = new ArrayList<>();
    private final StandinVault vault = new StandinVault();
    private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
    private final CommandSender console = new CommandSender() {

        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private long currentTick;

    public StandinServer(File root) {
        this.root = root;
        Bukkit.setServer(this);
        for (String name : new String[] {"world", "world_nether"}) {
            worlds.put(name, new StandinWorld(name));
        }
        services.put(Economy.class, new RegisteredServiceProvider<>(vault));
        services.put(Chat.class, new RegisteredServiceProvider<>(vault));
        add(worldGuard, "WorldGuard", Collections.emptyMap());
        for (String name : new String[] {"Vault", "PlaceholderAPI", "AntiRelog", "GalaxyAPI"}) {
            add(new JavaPlugin() {
            }, name, Collections.emptyMap());
        }
    }

    private void add(JavaPlugin plugin, String name, Map<String, PluginCommand> own) {
        plugin.init(name, new File(root, "plugins/" + name), own);
        plugins.put(name, plugin);
    }

    /**
     * Reads plugin.yml from the loader, registers its commands and aliases, creates its main class
     * and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, PluginCommand> own = new HashMap<>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
        declared.forEach((name, properties) -> {
            Map<String, Object> values = properties == null ? Collections.emptyMap() : properties;
            PluginCommand command = new PluginCommand(name, (String) values.getOrDefault("usage", "/" + name));
            own.put(name.toLowerCase(), command);
            commands.put(name.toLowerCase(), command);
            for (String alias : (List<String>) values.getOrDefault("aliases", Collections.emptyList())) {
                commands.put(alias.toLowerCase(), command);
            }
        });
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        add(plugin, (String) description.get("name"), own);
        // Only onEnable runs here; a real server calls onLoad first.
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    public StandinPlayer player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), x -> new StandinPlayer(this, name));
    }

    /**
     * One console line, as the README lists them.
     */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        StandinPlayer player = words.length > 1 && !words[1].startsWith("/") ? player(words[1]) : null;
        if (words[0].matches("click|drag|close") && player.view == null) {
            System.out.println("* " + player.getName() + " has no window open");
            return;
        }
        switch (words[0]) {
            case "":
                break;
            case "join":
                if (!online.contains(player)) {
                    online.add(player);
                    callEvent(new PlayerJoinEvent(player));
                }
                break;
            case "quit":
                if (online.contains(player)) {
                    callEvent(new PlayerQuitEvent(player));
                    online.remove(player);
                }
                break;
            case "perm":
                player.permissions.addAll(Arrays.asList(words).subList(2, words.length));
                break;
            case "tick":
                tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                break;
            case "move":
                player.teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), words.length > 6 ? Float.parseFloat(words[6]) : 0, 0));
                break;
            case "item":
                setSlot(player.getInventory(), words[2], item(words, 3));
                break;
            case "inv":
                printInventory(player);
                break;
            case "click":
                InventoryClickEvent click = new InventoryClickEvent(player.view, Integer.parseInt(words[2]));
                callEvent(click);
                if (!click.isCancelled()) {
                    setRawSlot(player.view, click.getRawSlot(), item(words, 3));
                }
                break;
            case "drag":
                Set<Integer> slots = new LinkedHashSet<>();
                Arrays.stream(words, 3, words.length).forEach(x -> slots.add(Integer.parseInt(x)));
                InventoryDragEvent drag = new InventoryDragEvent(player.view, slots);
                callEvent(drag);
                if (!drag.isCancelled()) {
                    slots.forEach(x -> setRawSlot(player.view, x, item(words, 2)));
                }
                break;
            case "close":
                callEvent(new InventoryCloseEvent(player.view));
                player.view = null;
                break;
            case "money":
                vault.balances.put(player.getName().toLowerCase(), Double.parseDouble(words[2]));
                break;
            case "prefix":
                vault.prefixes.put(player.getName().toLowerCase(), words.length > 2 ? line.trim().split(" +", 3)[2] : "");
                break;
            case "group":
                GalaxyAPI.getPermissionsAPI().setPlayerGroup(player.getName(), words[2]);
                break;
            case "region":
                ProtectedCuboidRegion region = new ProtectedCuboidRegion(words[2], vector(words, 4), vector(words, 7));
                region.getOwners().addPlayer(player(words[3]).getUniqueId());
                worldGuard.getRegionManager(getWorld(words[1])).addRegion(region);
                break;
            case "pvp":
                StandinPlayer first = player(words[2]);
                StandinPlayer second = words.length > 3 ? player(words[3]) : null;
                callEvent(words[1].equals("start") ? new PvpStartedEvent(first, second) : words[1].equals("update") ? new PvpTimeUpdateEvent(first, second) : new PvpStoppedEvent(first));
                break;
            default:
                if (words[0].startsWith("/")) {
                    dispatch(console, line.trim().substring(1));
                } else if (player(words[0]).isOnline()) {
                    type(player(words[0]), line.trim().substring(words[0].length()).trim());
                } else {
                    System.out.println("* " + words[0] + " is not online");
                }
        }
    }

    /**
     * A typed command first goes to the listeners, which may cancel it.
     */
    public void type(Player player, String message) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        callEvent(event);
        if (!event.isCancelled()) {
            dispatch(player, event.getMessage().substring(1));
        }
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    private static ItemStack item(String[] words, int index) {
        return words.length <= index ? null : new ItemStack(Material.valueOf(words[index].toUpperCase()), 1, words.length > index + 1 ? Short.parseShort(words[index + 1]) : 0);
    }

    private static BlockVector vector(String[] words, int index) {
        return new BlockVector(Integer.parseInt(words[index]), Integer.parseInt(words[index + 1]), Integer.parseInt(words[index + 2]));
    }

    private static void setSlot(PlayerInventory inventory, String slot, ItemStack item) {
        switch (slot) {
            case "helmet":
                inventory.setHelmet(item);
                break;
            case "chestplate":
                inventory.setChestplate(item);
                break;
            case "leggings":
                inventory.setLeggings(item);
                break;
            case "boots":
                inventory.setBoots(item);
                break;
            case "offhand":
                inventory.setItemInOffHand(item);
                break;
            default:
                inventory.setItem(Integer.parseInt(slot), item);
        }
    }

    /**
     * Raw slots count the window first, then the player's storage and last the hotbar.
     */
    private static void setRawSlot(InventoryView view, int rawSlot, ItemStack item) {
        int size = view.getTopInventory().getSize();
        if (rawSlot < size) {
            view.getTopInventory().setItem(rawSlot, item);
        } else {
            view.getBottomInventory().setItem(rawSlot - size < 27 ? rawSlot - size + 9 : rawSlot - size - 27, item);
        }
    }

    private static void printInventory(StandinPlayer player) {
        PlayerInventory inventory = player.getInventory();
        Map<String, ItemStack> slots = new LinkedHashMap<>();
        for (int i = 0; i < inventory.getSize(); i++) {
            slots.put(String.valueOf(i), inventory.getItem(i));
        }
        slots.put("helmet", inventory.getHelmet());
        slots.put("chestplate", inventory.getChestplate());
        slots.put("leggings", inventory.getLeggings());
        slots.put("boots", inventory.getBoots());
        slots.put("offhand", inventory.getItemInOffHand());
        slots.forEach((slot, item) -> {
            if (item != null && item.getType() != Material.AIR) {
                System.out.println("* " + player.getName() + " " + slot + " " + item.getType() + " " + item.getDurability());
            }
        });
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.next > currentTick) {
                    continue;
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    errors.add(e);
                    e.printStackTrace();
                }
                task.next = currentTick + task.period;
                // A period of 0 or less ends the task after one run, which runTaskLater relies on;
                // a real server's runTaskTimer treats a period of 0 as 1 and repeats the task
                // every tick.
                task.cancelled |= task.period <= 0;
            }
            tasks.removeIf(x -> x.cancelled);
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plugin argument is neither checked nor recorded here, while a real scheduler rejects
        // a null or disabled plugin and cancels a plugin's tasks when it is disabled.
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here, whereas a real server's
        // getPlayer(String) also falls back to an online player whose name starts with the given
        // text.
        return online.stream().filter(x -> x.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public World getWorld(String name) {
        // The lookup is case-sensitive here, while a real server matches world names regardless of
        // case, so "World" gives null here.
        return worlds.get(name);
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (title.length() > 32) {
            throw new IllegalArgumentException("Title must not be longer than 32 characters");
        }
        // The holder and title are dropped and any size is accepted here, while a real server
        // throws unless a chest size is a multiple of 9.
        return new StandinInventory(size);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, declared or inherited, are found, and the plugin argument is
        // ignored; a real server also registers private and protected handlers declared on the
        // listener's own class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    /**
     * Each handler whose parameter accepts the event gets it; one that throws is printed and the
     * others still run.
     */
    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, with no regard for EventPriority or ignoreCancelled,
        // so a listener that relies on running last, or on being skipped for a cancelled event,
        // behaves otherwise than on a real server.
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    errors.add(e.getCause());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    /**
     * Usage: java -jar server.jar PLUGIN.jar, then console lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandinServer.class.getClassLoader()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("* " + e);
            }
        }
        server.stop();
    }

    public static class StandinWorld implements World {

        private final String name;
        public long time;

        StandinWorld(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setTime(long time) {
            this.time = time;
            System.out.println("* " + name + " time " + time);
        }
    }

    private static class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
