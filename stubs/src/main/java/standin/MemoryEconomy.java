// Stand-in for an economy plug-in: balances in memory, each deposit printed with the new balance.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;

public class MemoryEconomy implements Economy {
	private final Server server;
	private final Map<String, Double> balances = new HashMap<>();

	public MemoryEconomy(Server server) {
		this.server = server;
	}

	/**
	 * Unlike Vault's, returns no EconomyResponse.
	 */
	public void depositPlayer(OfflinePlayer player, double amount) {
		double balance = balances.merge(player.getName(), amount, Double::sum);
		server.print("[economy] " + player.getName() + " +" + amount + " " + currencyNamePlural() + ", balance " + balance);
	}

	public String currencyNamePlural() {
		return "Dollars";
	}
}
