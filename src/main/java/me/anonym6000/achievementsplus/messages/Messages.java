/*
 * Holds the colour-translated chat messages that the rest of the plugin reads from public static
 * fields. load picks a language file from plugin.language_config, reads it with english.yml as
 * defaults, converts the '&' colour codes and assigns one field per key. The fields stay null
 * until load has run. english.yml is complete only after LanguageEnglish.load has written it, so
 * that call must come first for every key to resolve. getLanguageFile also records the chosen
 * language name in plugin.language_full.
 */
package me.anonym6000.achievementsplus.messages;

import java.io.File;
import java.util.logging.Level;

import me.anonym6000.achievementsplus.AchievementsPlus;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	// Command messages
	public static String cmd_noPermission;
	
	public static String cmd_wrongUsage;
	public static String cmd_wrongUsageCmd;
	
	public static String cmd_achievementNotExists;
	
	public static String cmd_noNumber;
	public static String cmd_noAchievements;
	public static String cmd_wrongSubcommand;
	
	// Command's information
	public static String cmd_info_create;
	public static String cmd_info_delete;
	public static String cmd_info_list;
	public static String cmd_info_modify;
	public static String cmd_info_reward;
	
	// Command 'Create'
	public static String cmd_create_noWorldEdit;
	public static String cmd_create_itemIsAir;
	public static String cmd_create_selectRegionFirst;
	public static String cmd_create_nameAlreadyInUse;
	public static String cmd_create_success;
	public static String cmd_create_modify;
	
	// Command 'Delete'
	public static String cmd_delete_success;
	
	// Command 'List'
	public static String cmd_list_achievementsTitle;
	public static String cmd_list_achievements;

	// Command 'Modify'
	public static String cmd_modify_nameSuccess;
	public static String cmd_modify_descriptionSuccess;
	
	// Command 'Reward'
	public static String cmd_reward_rewardSuccess;
	public static String cmd_reward_noVault;
	public static String cmd_reward_itemNotExists;
	public static String cmd_reward_noReward;
	
	// Command 'Reload'
	public static String cmd_reload_config;
	public static String cmd_reload_language;
	
	// Inventories
	public static String inv_header;
	
	// Inventory's items
	public static String inv_items_nextPage;
	public static String inv_items_prevPage;
	
	// Achievement
	public static String achievement_got;
	
	/**
	 * Taken from getInstance when the class initialises; getLanguageFile and load need it for the
	 * data folder and the language settings.
	 */
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();
	
	/**
	 * Maps a language code to a file path and stores the full name in plugin.language_full. "de"
	 * matches in any letter case, while "en" and "custom" match only in lower case, and any other
	 * code maps to english. For example, "DE" gives german.yml, while "CUSTOM" or "fr" give
	 * english.yml. A null code throws NullPointerException at the first comparison.
	 */
	public static File getLanguageFile(String language) {
		if(language.equalsIgnoreCase("de")) {
			plugin.language_full = "german";
		} else if(language.equals("en")) {
			plugin.language_full = "english";
		} else if(language.equals("custom")) {
			plugin.language_full = "custom";
		} else {
			plugin.language_full = "english";
		}
		// Only builds the path; the file is not checked or created here.
		File file = new File(plugin.getDataFolder() + "/languages", plugin.language_full + ".yml");
		return file;
	}
	
	public static void load() {
		File file;
		// Falls back to English only for "custom", because German and English files are generated
		// by their Language classes.
		if(!getLanguageFile(plugin.language_config).exists() && plugin.language_config.equals("custom")) {
			plugin.getLogger().log(Level.WARNING, "Language file was not found, switching to english");
			file = getLanguageFile("en");
		} else {
			file = getLanguageFile(plugin.language_config);
		}
		
		// Loads an empty configuration if the file is absent. Every key missing from it, such as
		// one a custom file leaves out, is read from english.yml instead.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// english.yml is read separately here; if it is missing too, the defaults are empty and
		// getString returns null for any key the chosen file lacks.
		cfg.setDefaults(YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder() + "/languages", "english.yml")));
		
		// Command messages
		cmd_noPermission = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.main.noPermission"));
		
		cmd_wrongUsage = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.main.wrongUsage"));
		cmd_wrongUsageCmd = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.main.wrongUsageCmd"));
		
		// The plural key spelling must match the one LanguageEnglish and LanguageGerman write.
		cmd_achievementNotExists = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.main.achievementsNotExists"));
		
		cmd_noNumber = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.main.noNumber"));
		cmd_wrongSubcommand = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.main.wrongSubcommand"));
		cmd_noAchievements = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.main.noAchievements"));
		
		// Command's Information
		cmd_info_create = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.info.create"));
		cmd_info_delete = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.info.delete"));
		cmd_info_list = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.info.list"));
		cmd_info_modify = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.info.modify"));
		cmd_info_reward = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.info.reward"));
		
		// Command 'Create'
		cmd_create_noWorldEdit = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.create.noWorldEdit"));
		cmd_create_itemIsAir = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.create.itemIsAir"));
		cmd_create_selectRegionFirst = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.create.selectRegionFirst"));
		cmd_create_nameAlreadyInUse = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.create.nameAlreadyInUse"));
		// Only '&' sequences change, so the %id token reaches the field unchanged.
		cmd_create_success = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.create.success"));
		cmd_create_modify = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.create.modify"));
		
		// Command 'Delete'
		cmd_delete_success = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.delete.success"));
		
		// Command 'List'
		cmd_list_achievementsTitle = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.list.achievementsTitle"));
		cmd_list_achievements = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.list.achievements"));
		
		// Command 'Modify'
		cmd_modify_nameSuccess = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.modify.nameSuccess"));
		cmd_modify_descriptionSuccess = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.modify.descriptionSuccess"));
		
		// Command 'Reward'
		cmd_reward_rewardSuccess = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.reward.rewardSuccess"));
		cmd_reward_noVault = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.reward.noVault"));
		cmd_reward_itemNotExists = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.reward.itemNotExists"));
		// Text without '&', such as the default "none", is stored exactly as read.
		cmd_reward_noReward = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.reward.noReward"));
		
		// Command 'Reload'
		cmd_reload_config = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.reload.config"));
		cmd_reload_language = ChatColor.translateAlternateColorCodes('&', cfg.getString("cmd.reload.language"));
		
		// Inventory
		inv_header = ChatColor.translateAlternateColorCodes('&', cfg.getString("inv.header"));
		
		// Inventory's items
		inv_items_nextPage = ChatColor.translateAlternateColorCodes('&', cfg.getString("inv.items.nextPage"));
		inv_items_prevPage = ChatColor.translateAlternateColorCodes('&', cfg.getString("inv.items.prevPage"));
		
		// Achievement
		achievement_got = ChatColor.translateAlternateColorCodes('&', cfg.getString("achievement.got"));
	}
}
