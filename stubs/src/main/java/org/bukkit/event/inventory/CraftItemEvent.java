// Stand-in for Bukkit's CraftItemEvent: taking a crafted item from the result slot.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(HumanEntity who, ItemStack result) {
		super(who, 0, 0, result);
	}
}
