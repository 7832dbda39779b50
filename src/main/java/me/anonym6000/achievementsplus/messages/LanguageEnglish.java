/*
 * Creates or completes english.yml in the plugin's languages folder with the built-in English chat
 * messages. Each static string holds the default text for one dotted key. load registers all of
 * them as defaults on top of whatever the file already contains, so text a server owner has edited
 * is kept and only absent keys are added, and then the merged result is written back.
 * Messages.load reads the same keys and uses this file as the fallback for every other language,
 * so a key renamed here must be renamed there as well.
 */
package me.anonym6000.achievementsplus.messages;

import java.io.File;
import java.io.IOException;

import me.anonym6000.achievementsplus.AchievementsPlus;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageEnglish {
	/**
	 * Resolved once, when the class is first initialised, and reused by every later call to load,
	 * which needs it for the data folder path.
	 */
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();

	/**
	 * The '&' plus a code character is stored literally in the file; Messages converts it to a
	 * chat colour code only when it reads the file back.
	 */
	private static String cmd_noPermission = "&cYou don't have permission for this command.";
	
	private static String cmd_wrongUsage = "&cWrong usage!";
	/**
	 * load stores %command unchanged, and neither load nor Messages.load replaces it with a real
	 * command.
	 */
	private static String cmd_wrongUsageCmd = "&6/%command";
	
	private static String cmd_achievementNotExists = "&cThis achievement does not exist.";
	
	private static String cmd_noNumber = "&cThe id have to be a number.";
	
	private static String cmd_wrongSubcommand = "&cSubcommand does not exist.";
	
	public static String cmd_noAchievements = "&cNo Achievements avaible.";
	
	private static String cmd_info_create = "&7Creates a new achievement.";
	private static String cmd_info_delete = "&7Deletes an achievement.";
	private static String cmd_info_list = "&7Displays every achievement.";
	private static String cmd_info_modify = "&7Modifies an achievement.";
	private static String cmd_info_reward = "&7Sets the reward of an achievement.";
	
	private static String cmd_create_noWorldEdit = "&cYou need WorldEdit to select a region.";
	private static String cmd_create_itemIsAir = "&cThe item can't be air.";
	private static String cmd_create_selectRegionFirst = "&cYou have to select a region first.";
	private static String cmd_create_nameAlreadyInUse = "&cName is already in use.";
	/**
	 * Translations must keep the %id token spelled exactly like this, since it passes unchanged
	 * into Messages.cmd_create_success.
	 */
	private static String cmd_create_success = "&7Achievement &6%id &7successfully created!";
	private static String cmd_create_modify = "&7Type &6/%command &7to set the description.";
	
	private static String cmd_delete_success = "&7Achievement &6%id &7successfully deleted!";
	
	private static String cmd_list_achievementsTitle = "&7Achievements:";
	private static String cmd_list_achievements = "&6'%name' &7- &6ID %id";
	
	private static String cmd_modify_nameSuccess = "&7Name of achievement %id successfully updated.";
	private static String cmd_modify_descriptionSuccess = "&7Description of achievement %id successfully updated.";
	
	private static String cmd_reward_rewardSuccess = "&7Successfully set the reward of achievement &6%id &7to &6%reward.";
	private static String cmd_reward_noVault = "&cVault is not avaible.";
	private static String cmd_reward_itemNotExists = "&cItem does not exist.";
	/**
	 * Has no '&' code, so Messages keeps it exactly as written.
	 */
	private static String cmd_reward_noReward = "none";
	
	private static String cmd_reload_config = "&7Config.yml successfully reloaded!";
	private static String cmd_reload_language = "&7language files successfully reloaded!";
	
	private static String inv_header = "&6Achievements";
	
	private static String inv_items_nextPage = "&bNext page";
	private static String inv_items_prevPage = "&bPrevious page";
	
	private static String achievement_got = "&7You've got the achievement &6%achievement.";
	
	/**
	 * Each call reads the file fresh from disk, so repeated calls keep manual edits and only add
	 * back keys that are still missing.
	 */
	public static void load() {
		File file = new File(plugin.getDataFolder() + "/languages", "english.yml");
		// If english.yml does not exist yet, loadConfiguration gives an empty configuration, so
		// every key below is then written from these defaults.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.addDefault("cmd.main.noPermission", cmd_noPermission);
		cfg.addDefault("cmd.main.wrongUsage", cmd_wrongUsage);
		cfg.addDefault("cmd.main.wrongUsageCmd", cmd_wrongUsageCmd);
		// The key is spelled "achievementsNotExists" although the field is singular; Messages.load
		// asks for this exact key, so both must change together.
		cfg.addDefault("cmd.main.achievementsNotExists", cmd_achievementNotExists);
		cfg.addDefault("cmd.main.noNumber", cmd_noNumber);
		cfg.addDefault("cmd.main.wrongSubcommand", cmd_wrongSubcommand);
		cfg.addDefault("cmd.main.noAchievements", cmd_noAchievements);
		
		cfg.addDefault("cmd.info.create", cmd_info_create);
		cfg.addDefault("cmd.info.delete", cmd_info_delete);
		cfg.addDefault("cmd.info.list", cmd_info_list);
		cfg.addDefault("cmd.info.modify", cmd_info_modify);
		cfg.addDefault("cmd.info.reward", cmd_info_reward);
		
		cfg.addDefault("cmd.create.noWorldEdit", cmd_create_noWorldEdit);
		cfg.addDefault("cmd.create.itemIsAir", cmd_create_itemIsAir);
		cfg.addDefault("cmd.create.selectRegionFirst", cmd_create_selectRegionFirst);
		cfg.addDefault("cmd.create.nameAlreadyInUse", cmd_create_nameAlreadyInUse);
		cfg.addDefault("cmd.create.success", cmd_create_success);
		cfg.addDefault("cmd.create.modify", cmd_create_modify);
		
		cfg.addDefault("cmd.delete.success", cmd_delete_success);
		
		cfg.addDefault("cmd.list.achievementsTitle", cmd_list_achievementsTitle);
		cfg.addDefault("cmd.list.achievements", cmd_list_achievements);
		
		cfg.addDefault("cmd.modify.nameSuccess", cmd_modify_nameSuccess);
		cfg.addDefault("cmd.modify.descriptionSuccess", cmd_modify_descriptionSuccess);
		
		cfg.addDefault("cmd.reward.rewardSuccess", cmd_reward_rewardSuccess);
		cfg.addDefault("cmd.reward.noVault", cmd_reward_noVault);
		cfg.addDefault("cmd.reward.itemNotExists", cmd_reward_itemNotExists);
		cfg.addDefault("cmd.reward.noReward", cmd_reward_noReward);
		
		cfg.addDefault("cmd.reload.config", cmd_reload_config);
		cfg.addDefault("cmd.reload.language", cmd_reload_language);
		
		cfg.addDefault("inv.header", inv_header);
		
		cfg.addDefault("inv.items.nextPage", inv_items_nextPage);
		cfg.addDefault("inv.items.prevPage", inv_items_prevPage);
		
		cfg.addDefault("achievement.got", achievement_got);
		
		// Without copyDefaults(true) the defaults would live only in memory, and save would write
		// the file without the missing keys.
		cfg.options().copyDefaults(true);
		try {
			// Writes the file with the merged values, including any keys the user added that are
			// not listed above.
			cfg.save(file);
		} catch (IOException e) {
			// A failed write is only printed and load returns normally, so Messages.load may then
			// find english.yml incomplete or absent.
			e.printStackTrace();
		}
	}
}
