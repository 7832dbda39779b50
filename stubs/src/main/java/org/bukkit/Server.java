// Stand-in for the Minecraft server behind Bukkit.getServer(): it enables plug-in jars from their
// plugin.yml, runs their commands, keeps worlds and players, and prints what players and the
// console get (colour codes left out).
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, World> worlds = new ConcurrentHashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private ClassLoader classes = getClass().getClassLoader();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public synchronized void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		// Makes a world for any name asked for; Bukkit gives null for a world that is not loaded.
		return worlds.computeIfAbsent(name, World::new);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public void setOp(String name) {
		ops.add(name);
	}

	/** The online player, joining (PlayerJoinEvent) at the world's spawn if not online yet. */
	public Player join(String name) {
		Player p = players.get(name);
		if (p == null) {
			p = new Player(this, name, new Location(getWorld("world"), 0, 64, 0));
			players.put(name, p);
			pluginManager.callEvent(new PlayerJoinEvent(p));
		}
		return p;
	}

	public void leave(Player p) {
		players.remove(p.getName());
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return players.getOrDefault(name, new Player(this, name, null));
	}

	/** Runs a plug-in's command by name or alias as the sender; answers any other line as unknown. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: /" + line.replaceFirst("^/", ""));
			return false;
		}
		try {
			return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException ex) {
			print("An internal error occurred while attempting to perform /" + line + ": " + ex);
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Enables a plug-in jar (or classes folder) as a server does: main class from plugin.yml, then onEnable.
	 * Its classes can use those of the plug-ins loaded before it, such as the ones it depends on.
	 */
	public void load(File file) throws Exception {
		// Each loader's parent is the previous one, so a plug-in sees only earlier plug-ins'
		// classes; Bukkit's loaders look classes up across all plug-ins.
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, classes);
		classes = loader;
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, file, loader);
		ConfigurationSection section = yml.getConfigurationSection("commands");
		for (String name : section == null ? Set.<String>of() : section.getKeys(false)) {
			PluginCommand command = new PluginCommand();
			commands.put(name, command);
			List<?> aliases = yml.getList("commands." + name + ".aliases");
			for (Object alias : aliases == null ? List.of() : aliases) {
				commands.put(alias.toString(), command);
			}
		}
		pluginManager.addPlugin(plugin);
		print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + description.getVersion());
		try {
			plugin.onEnable();
		} catch (RuntimeException | LinkageError ex) {
			print("[" + plugin.getName() + "] Error occurred while enabling: " + ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Disables in load order; Bukkit disables plug-ins in reverse order.
	 */
	public void disable() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (plugin instanceof JavaPlugin) {
				((JavaPlugin) plugin).onDisable();
			}
		}
		scheduler.shutdown();
	}

	/** Prints the player's open inventory: its title and one line per filled slot. */
	public void printInventory(Player p) {
		Inventory inv = p.getOpenInventory().getTopInventory();
		print("[" + p.getName() + "] inventory \"" + inv.getTitle() + "\"");
		for (int i = 0; i < inv.getSize(); i++) {
			ItemStack item = inv.getItem(i);
			if (item != null) {
				print("[" + p.getName() + "]   " + i + " " + item);
			}
		}
	}
}
