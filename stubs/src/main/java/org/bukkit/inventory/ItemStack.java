// Stand-in for Bukkit's ItemStack: a type, a durability and a meta; getItemMeta returns a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		// Null throws here; Bukkit clears the meta.
		this.meta = meta.clone();
	}

	/** Type, durability, display name and lore, as the stand-in Server prints an item. */
	public String toString() {
		return type + ":" + durability + (meta == null ? "" : " " + meta);
	}
}
