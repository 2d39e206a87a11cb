/*
 * Enables the plugin by registering Gamer for YAML serialization, writing the default config.yml
 * if missing, handing the config to Utils and creating the GamerManager. It then hooks WorldGuard
 * and Vault, binds each command name from plugin.yml to its executor, and registers the listeners
 * with Bukkit's plugin manager. On disable the GamerManager writes its data back, so records made
 * while running reach data.yml at stop.
 */
package ru.cynono.addons;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.cynono.addons.commands.AuctionCommand;
import ru.cynono.addons.commands.BalanceCommand;
import ru.cynono.addons.commands.DayCommand;
import ru.cynono.addons.commands.DonateChatCommand;
import ru.cynono.addons.commands.FindRegionCommand;
import ru.cynono.addons.commands.InvseeCommand;
import ru.cynono.addons.commands.NearCommand;
import ru.cynono.addons.commands.NightCommand;
import ru.cynono.addons.commands.RepairCommand;
import ru.cynono.addons.commands.messages.IgnoreCommand;
import ru.cynono.addons.commands.messages.MessageCommand;
import ru.cynono.addons.commands.messages.ReplyCommand;
import ru.cynono.addons.commands.messages.UnIgnoreCommand;
import ru.cynono.addons.commands.socialspy.SocialSpyCommand;
import ru.cynono.addons.commands.targetspy.TargetSpyCommand;
import ru.cynono.addons.commands.teleportations.TpAcceptCommand;
import ru.cynono.addons.commands.teleportations.TpToggleCommand;
import ru.cynono.addons.commands.teleportations.TpaCancelCommand;
import ru.cynono.addons.commands.teleportations.TpaCommand;
import ru.cynono.addons.listener.AntiRelogListener;
import ru.cynono.addons.listener.AuctionListener;
import ru.cynono.addons.listener.GamerListener;
import ru.cynono.addons.listener.MessagesListener;
import ru.cynono.addons.listener.SocialSpyListener;
import ru.cynono.addons.listener.TargetSpyListener;

public class Main extends JavaPlugin {

    /**
     * Created in onEnable; until then getGamerManager returns null.
     */
    private GamerManager gamerManager;

    @Override
    public void onEnable() {
        // data.yml holds Gamer objects, so the class is registered before GamerManager reads it.
        ConfigurationSerialization.registerClass(Gamer.class);
        saveDefaultConfig();
        // Runs after saveDefaultConfig, so on a first start config.yml already exists on disk
        // before the configuration is handed to Utils.
        Utils.load(this, getConfig());
        gamerManager = new GamerManager();

        // A false result only logs a warning (here that WorldGuard was not found) and enabling
        // goes on; VaultAPI's fields stay null when its provider is missing.
        if (!WorldGuardAPI.load()) getLogger().warning("WorldGuard не найден.");
        // VaultAPI.load reports false when either the economy or the chat provider is absent, even
        // if the other one was found.
        if (!VaultAPI.load()) getLogger().warning("Vault: экономика или чат не найдены.");

        // getCommand returns null for a name not declared in plugin.yml, so every name here must
        // be listed there or enabling stops with a NullPointerException.
        getCommand("message").setExecutor(new MessageCommand(this));
        getCommand("reply").setExecutor(new ReplyCommand(this));
        getCommand("ignore").setExecutor(new IgnoreCommand(this));
        getCommand("unignore").setExecutor(new UnIgnoreCommand(this));
        getCommand("socialspy").setExecutor(new SocialSpyCommand());
        getCommand("targetspy").setExecutor(new TargetSpyCommand());
        getCommand("tpa").setExecutor(new TpaCommand(this));
        getCommand("tpaccept").setExecutor(new TpAcceptCommand());
        getCommand("tpacancel").setExecutor(new TpaCancelCommand());
        getCommand("tptoggle").setExecutor(new TpToggleCommand(this));
        getCommand("day").setExecutor(new DayCommand());
        getCommand("night").setExecutor(new NightCommand());
        getCommand("donatechat").setExecutor(new DonateChatCommand());
        // One instance is both executor and listener: its handlers read the windows it opens.
        InvseeCommand invseeCommand = new InvseeCommand();
        getCommand("invsee").setExecutor(invseeCommand);
        getCommand("near").setExecutor(new NearCommand());
        getCommand("repair").setExecutor(new RepairCommand());
        getCommand("findregion").setExecutor(new FindRegionCommand());
        getCommand("setauction").setExecutor(new AuctionCommand());

        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new AntiRelogListener(), this);
        pluginManager.registerEvents(new AuctionListener(), this);
        pluginManager.registerEvents(new GamerListener(this), this);
        pluginManager.registerEvents(new MessagesListener(), this);
        pluginManager.registerEvents(new SocialSpyListener(), this);
        pluginManager.registerEvents(new TargetSpyListener(), this);
        // BalanceCommand gets no executor above; it is registered only as a listener, and
        // CommandsTest drives /bal, /balance and /money through it.
        pluginManager.registerEvents(new BalanceCommand(), this);
        pluginManager.registerEvents(invseeCommand, this);
    }

    @Override
    public void onDisable() {
        // Writes the Gamer data to data.yml; StartTest reads this file right after the server
        // stops.
        getGamerManager().saveData();
    }

    public GamerManager getGamerManager() {
        return gamerManager;
    }
}
