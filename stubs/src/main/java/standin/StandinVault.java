// Part of the stand-in server, not a real economy or permissions plugin: balances (starting at 0)
// and chat prefixes, in memory, served as Vault's Economy and Chat.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class StandinVault extends Chat implements Economy {

    final Map<String, Double> balances = new HashMap<>();
    final Map<String, String> prefixes = new HashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName().toLowerCase(), 0.0);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (balance < amount) {
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        }
        balances.put(player.getName().toLowerCase(), balance - amount);
        System.out.println("* " + player.getName() + " balance " + (balance - amount));
        return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public String getPlayerPrefix(Player player) {
        return prefixes.getOrDefault(player.getName().toLowerCase(), "");
    }
}
