/*
 * Holds the Vault economy and chat services, which load looks up once from Bukkit's services
 * manager, and gives static access through them to a player's prefix, balance and withdrawals.
 */
package ru.cynono.addons;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultAPI {

    private static Economy economy;
    private static Chat chat;

    /**
     * Must return true before the other methods are used; otherwise the static fields stay null.
     */
    public static boolean load() {
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServicesManager().getRegistration(Economy.class);
        RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServicesManager().getRegistration(Chat.class);
        if (economyProvider != null) economy = economyProvider.getProvider();
        if (chatProvider != null) chat = chatProvider.getProvider();
        // True needs both providers; a provider that was found is still kept when the other is
        // missing, so one half can work after a false result.
        return economy != null && chat != null;
    }

    public static String getPrefix(Player player) {
        return chat.getPlayerPrefix(player);
    }

    public static double getBalance(Player player) {
        return economy.getBalance(player);
    }

    public static void withdraw(Player player, double amount) {
        economy.withdrawPlayer(player, amount);
    }
}
