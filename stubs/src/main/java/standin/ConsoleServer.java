// The console stand-in server: starts a stand-in Server with the WorldEdit stand-in, the in-memory
// economy and the given plug-in jars, then takes typed lines (see the README) until end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ConsoleServer {
	public final Server server;
	private final WorldEditPlugin worldEdit = new WorldEditPlugin();

	public ConsoleServer(PrintStream out, String... plugins) throws Exception {
		server = new Server(out);
		server.getPluginManager().addPlugin(worldEdit);
		server.getServicesManager().register(Economy.class, new MemoryEconomy(server));
		for (String plugin : plugins) {
			server.load(new File(plugin));
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer console = new ConsoleServer(System.out, args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			console.line(line);
		}
		console.server.disable();
		System.exit(0);
	}

	/** Carries out one typed line. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty()) {
			return;
		}
		server.print("> " + line.trim());
		try {
			if (w[0].equals("console")) {
				server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
				return;
			}
			if (w[0].equals("op")) {
				server.setOp(w[1]);
			}
			Player p = server.join(w[1]);
			switch (w[0]) {
			case "run":
				server.dispatchCommand(p, rest(line, 2));
				break;
			case "hold":
				p.setItemInHand(new ItemStack(Material.getMaterial(Integer.parseInt(w[2]))));
				break;
			case "select":
				worldEdit.setSelection(p, new Selection(location(w, 3), location(w, 6)));
				break;
			case "move":
			case "teleport":
				Location to = location(w, 3);
				// The event's cancellation is never checked and the player always moves, unlike
				// Bukkit, where a cancelled move or teleport leaves the player at the old
				// location.
				server.getPluginManager().callEvent(w[0].equals("move") ? new PlayerMoveEvent(p, p.getLocation(), to) : new PlayerTeleportEvent(p, p.getLocation(), to));
				p.setLocation(to);
				break;
			case "craft":
				server.getPluginManager().callEvent(new CraftItemEvent(p, new ItemStack(Material.getMaterial(Integer.parseInt(w[2])))));
				break;
			case "click":
				Inventory top = p.getOpenInventory().getTopInventory();
				int raw = Integer.parseInt(w[2]);
				// Past the top inventory, a shift-click on the player's own inventory: the item moves up.
				Inventory clicked = raw < top.getSize() ? top : p.getInventory();
				int slot = raw < top.getSize() ? raw : raw - top.getSize();
				InventoryClickEvent click = new InventoryClickEvent(p, slot, raw, clicked.getItem(slot));
				server.getPluginManager().callEvent(click);
				if (!click.isCancelled()) {
					if (clicked != top && clicked.getItem(slot) != null) {
						top.addItem(clicked.getItem(slot));
					}
					clicked.setItem(slot, null);
				}
				server.printInventory(p);
				break;
			case "close":
				server.getPluginManager().callEvent(new InventoryCloseEvent(p));
				p.closeInventory();
				break;
			case "quit":
				server.getPluginManager().callEvent(new PlayerQuitEvent(p));
				server.leave(p);
				break;
			case "kick":
				// The player leaves even when the kick event is cancelled, unlike Bukkit, where a
				// cancelled PlayerKickEvent keeps the player online.
				server.getPluginManager().callEvent(new PlayerKickEvent(p));
				server.leave(p);
				break;
			case "join":
			case "op":
				break;
			default:
				server.print("Unknown line: " + line.trim());
			}
		} catch (RuntimeException ex) {
			server.print("Cannot do \"" + line.trim() + "\": " + ex);
		}
	}

	private static String rest(String line, int words) {
		return line.trim().split("\\s+", words + 1)[words];
	}

	private Location location(String[] w, int i) {
		return new Location(server.getWorld(w[2]), Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
	}
}
