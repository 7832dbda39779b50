package me.anonym6000.achievementsplus.listener;

import me.anonym6000.achievementsplus.AchievementMenu;
import me.anonym6000.achievementsplus.commands.CommandAchievements;
import me.anonym6000.achievementsplus.messages.MessageManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class AchievementMenuListener implements Listener {

	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!CommandAchievements.playerMenus.containsKey(p.getName()))
			return;

		// Every click is cancelled while a menu is open, also in the player's own inventory, where
		// a shift-click would move the item into the menu. The inventory update resends the
		// contents so the client does not keep showing a moved item.
		e.setCancelled(true);
		p.updateInventory();

		// Slot equals raw slot only for clicks in the top inventory, so clicks in the player's own
		// inventory press no button.
		if (e.getSlot() != e.getRawSlot())
			return;

		ItemStack item = e.getCurrentItem();
		if (item == null)
			return;
		if (item.getType() == Material.AIR)
			return;
		if (!item.hasItemMeta())
			return;

		AchievementMenu menu = CommandAchievements.playerMenus.get(p.getName());

		// Buttons are recognised by display name, so these texts must match exactly the names
		// given to the page items.
		if (item.getItemMeta().getDisplayName()
				.equals(MessageManager.getInventoryMessage("inv.items.nextPage"))) {
			// No page bounds are checked here.
			menu.setPage(menu.getPage() + 1);
			return;
		}

		if (item.getItemMeta().getDisplayName()
				.equals(MessageManager.getInventoryMessage("inv.items.prevPage"))) {
			menu.setPage(menu.getPage() - 1);
			return;
		}
	}

	/**
	 * Quit, kick and close all drop the menu entry, so a stale entry does not keep cancelling the
	 * player's later clicks.
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		if (CommandAchievements.playerMenus.containsKey(e.getPlayer().getName()))
			CommandAchievements.playerMenus.remove(e.getPlayer().getName());
	}

	@EventHandler
	public void onPlayerDisconnect(PlayerKickEvent e) {
		if (CommandAchievements.playerMenus.containsKey(e.getPlayer().getName()))
			CommandAchievements.playerMenus.remove(e.getPlayer().getName());
	}
	
	@EventHandler
	public void onInvClose(InventoryCloseEvent e) {
		if (CommandAchievements.playerMenus.containsKey(e.getPlayer().getName()))
			CommandAchievements.playerMenus.remove(e.getPlayer().getName());
	}
}
