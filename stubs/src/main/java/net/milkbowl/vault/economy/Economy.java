// Stand-in for Vault's Economy service: the members the plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	/**
	 * Vault returns an EconomyResponse; this stub returns nothing.
	 */
	void depositPlayer(OfflinePlayer player, double amount);

	String currencyNamePlural();
}
