/*
 * Keeps the language YAML files in the plugin's languages folder up to date and reads chat and
 * menu strings from them. loadMessages picks up the configured language, then merges the bundled
 * defaults into english.yml and german.yml on disk. getMessage and getInventoryMessage resolve the
 * file through getLanguageFile and parse it again on every call. The static language and
 * language_full are shared state: getLanguageFile derives language_full from language, and
 * MetricsUtil reads language_full.
 */
package me.anonym6000.achievementsplus.messages;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;

import me.anonym6000.achievementsplus.AchievementsPlus;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.parser.ParserException;

/**
 * Loads custom messages from yml config
 *
 */
public class MessageManager {
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();

	public static String language = "en";
	/**
	 * Rewritten by every getLanguageFile call, so it names the file last chosen rather than the
	 * configured code.
	 */
	public static String language_full = "english";

	/**
	 * Gets the language file of the server admin
	 * 
	 * @return Language file
	 */
	public static File getLanguageFile() {
		// Only "de" ignores case. "en" and "custom" must match exactly, and any other value, such
		// as "fr", maps to english.
		if (language.equalsIgnoreCase("de"))
			language_full = "german";
		else if (language.equals("en"))
			language_full = "english";
		else if (language.equals("custom"))
			language_full = "custom";
		else
			language_full = "english";

		File file = new File(plugin.getDataFolder() + "/languages",
				language_full + ".yml");
		
		// A missing custom.yml or german.yml falls back to english.yml with a warning.
		if (!file.exists()) {
			plugin.getLogger()
					.log(Level.WARNING,
							"Language file was not found, switching to english");
			file = new File(plugin.getDataFolder() + "/languages",
					"english.yml");
		}

		return file;
	}

	/**
	 * Loads the language files
	 */
	public static void loadMessages() {
		// Must run before lookups for the configured language to take effect. Until then language
		// stays "en".
		language = plugin.language_config;
		loadFile("english.yml");
		// Only the two bundled languages are written here, so custom.yml is never created or
		// updated.
		loadFile("german.yml");
	}

	public static void loadFile(String path) {
		File file = new File(plugin.getDataFolder() + "/languages", path);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// With copyDefaults set, keys missing from the disk file are filled in from the bundled
		// defaults when the file is saved.
		cfg.options().copyDefaults(true);

		Reader defConfigStream = null;
		try {
			defConfigStream = new InputStreamReader(
					plugin.getResource(path), "UTF8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		if (defConfigStream != null) {
			try {
				YamlConfiguration defConfig = YamlConfiguration
						.loadConfiguration(defConfigStream);
				cfg.setDefaults(defConfig);
			} catch (ParserException ex) {
				System.out.println("Error while loading the " + path
						+ " file.");
				// Returning before the save leaves the file on disk as it was.
				return;
			}
		}

		try {
			// Saving creates the file on first run and adds any keys that later defaults bring in.
			cfg.save(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Gets message from language file
	 * 
	 * @param path
	 * @return Message
	 */
	public static String getMessage(String path) {
		File file = getLanguageFile();
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// A missing key yields a visible placeholder instead of null, so callers can use the
		// result directly.
		if (!cfg.contains(path)) {
			plugin.getLogger().log(Level.INFO, "Message " + path + " is missing!");
			return "§8[§6ACP§8] §cMessage " + path + " is missing!";
		}
		// The prefix is added before translation, so '&' codes in the stored text become '§' color
		// codes.
		String message = "§8[§6ACP§8] §f" + cfg.getString(path);
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	/**
	 * Gets inventory message from language file
	 * 
	 * @param path
	 * @return Message
	 */
	public static String getInventoryMessage(String path) {
		File file = getLanguageFile();
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if (!cfg.contains(path)) {
			plugin.getLogger().log(Level.INFO, "Message " + path + " is missing!");
			// No prefix here, because the menu listener compares item display names against this
			// exact string.
			return "§cMessage " + path + " is missing!";
		}
		String message = cfg.getString(path);
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	public static String getPrefix() {
		return "§8[§6ACP§8] §f";
	}
}
