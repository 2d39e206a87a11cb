// Stand-in for PlaceholderAPI, not the real one: %player_name% and, from the registered Vault
// economy, %vault_eco_balance%.
package me.clip.placeholderapi;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class PlaceholderAPI {

    public static String setPlaceholders(Player player, String text) {
        text = text.replace("%player_name%", player.getName());
        RegisteredServiceProvider<Economy> economy = Bukkit.getServicesManager().getRegistration(Economy.class);
        return economy == null ? text : text.replace("%vault_eco_balance%", String.valueOf(economy.getProvider().getBalance(player)));
    }
}
