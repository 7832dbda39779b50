// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the top inventory, or a shift-click
// on a slot of the player's own inventory (the raw slot then counts on past the top inventory).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final HumanEntity who;
	private final int slot;
	private final int rawSlot;
	private final ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, int slot, int rawSlot, ItemStack current) {
		this.who = who;
		this.slot = slot;
		this.rawSlot = rawSlot;
		this.current = current;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public int getSlot() {
		return slot;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
