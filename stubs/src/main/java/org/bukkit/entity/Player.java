// Stand-in for a Bukkit player on the stand-in Server: what it gets is printed as "[NAME] text".
// Its UUID is derived from the name as on an offline-mode server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity, OfflinePlayer {
	private final Server server;
	private final String name;
	private Location location;
	private ItemStack hand = new ItemStack(Material.AIR);
	private Inventory open;
	private final Inventory inventory = new Inventory(36, "inventory") {
		@Override
		public void addItem(ItemStack... items) {
			super.addItem(items);
			for (ItemStack item : items) {
				sendMessage("+ item " + item);
			}
		}
	};

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/**
	 * Any permission is granted exactly when the name is op; Bukkit checks each permission on its
	 * own.
	 */
	public boolean hasPermission(String permission) {
		return server.isOp(name);
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inv) {
		open = inv;
		server.printInventory(this);
	}

	public void closeInventory() {
		open = null;
	}

	public InventoryView getOpenInventory() {
		return new InventoryView(open);
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
