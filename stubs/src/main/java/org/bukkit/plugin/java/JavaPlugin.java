// Stand-in for Bukkit's JavaPlugin: a plug-in's data folder (plugins/<name>), its own jar's resources,
// its config.yml, its commands and its logger, which prints through the stand-in Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File file, dataFolder;
	private URLClassLoader loader;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the stand-in Server before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, File file, URLClassLoader loader) {
		this.server = server;
		this.description = description;
		this.file = file;
		this.loader = loader;
		this.dataFolder = new File("plugins", description.getName());
		// Prints only the level and raw message, dropping a record's parameters and exception,
		// which Bukkit's logger formats and prints.
		this.logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				server.print("[" + getName() + "] " + record.getLevel() + ": " + record.getMessage());
			}
		};
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	protected File getFile() {
		return file;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Gives any plug-in's command of that name; Bukkit's returns null for a command this plug-in
	 * does not own.
	 */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/** A file of the plug-in's own jar, or null. */
	public InputStream getResource(String name) {
		URL url = loader.findResource(name);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException ex) {
			return null;
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	public void saveDefaultConfig() {
		File target = new File(dataFolder, "config.yml");
		if (!target.exists()) {
			try (InputStream in = getResource("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, target.toPath());
			} catch (IOException ex) {
				logger.severe("Could not save config.yml: " + ex);
			}
		}
	}
}
