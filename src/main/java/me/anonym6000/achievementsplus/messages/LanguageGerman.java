/*
 * Creates or completes german.yml in the languages folder with the built-in German texts,
 * mirroring the English set key for key. In load each string becomes the default for one dotted
 * key, but only where the file has no value yet, so existing translations survive before the file
 * is saved back. Messages.load picks this file when the configured language is "de" in any letter
 * case. Any key still missing is then read from english.yml, not from the German strings here.
 */
package me.anonym6000.achievementsplus.messages;

import java.io.File;
import java.io.IOException;

import me.anonym6000.achievementsplus.AchievementsPlus;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageGerman {
	/**
	 * Read from getInstance once, at class initialisation, and used by load for the data folder.
	 */
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();

	/**
	 * The leading '&' codes match those of the English set, so a message keeps the same colour
	 * code in both languages.
	 */
	private static String cmd_noPermission = "&cDu hast keine Berechtigung für diesen Befehl.";
	
	private static String cmd_wrongUsage = "&cFalsche Benutzung!";
	/**
	 * Same text as in English: only the colour code and the %command token, which load leaves
	 * unreplaced.
	 */
	private static String cmd_wrongUsageCmd = "&6/%command";
	
	private static String cmd_achievementNotExists = "&cDieser Erfolg existiert nicht.";
	
	private static String cmd_noNumber = "&cDie ID muss eine Nummer sein.";
	
	private static String cmd_wrongSubcommand = "&cDieser Unterbefehl existiert nicht.";
	
	public static String cmd_noAchievements = "&cKeine Erfolge verfügbar.";
	
	private static String cmd_info_create = "&7Erstellt einen neuen Erfolg.";
	private static String cmd_info_delete = "&7Löscht einen Erfolg.";
	private static String cmd_info_list = "&7Zeigt alle Erfolge.";
	private static String cmd_info_modify = "&7Modifiziert einen Erfolg.";
	private static String cmd_info_reward = "&7Setzt die Belohnung für einen Erfolg.";
	
	private static String cmd_create_noWorldEdit = "&cDu benötigst WorldEdit, um eine Region auszuwählen.";
	private static String cmd_create_itemIsAir = "&cDas Item kann nicht Luft sein.";
	private static String cmd_create_selectRegionFirst = "&cDu musst zuerst eine Region auswählen.";
	private static String cmd_create_nameAlreadyInUse = "&cName wird bereits genutzt.";
	private static String cmd_create_success = "&7Erfolg &6%id &7erfolgreich erstellt!";
	/**
	 * The %command token stays literal here too; only its position in the sentence differs from
	 * the English text.
	 */
	private static String cmd_create_modify = "&7Gebe &6/%command &7ein, um die Beschreibung zu ändern.";
	
	private static String cmd_delete_success = "&7Erfolg &6%id &7erfolgreich gelöscht!";
	
	private static String cmd_list_achievementsTitle = "&7Erfolge:";
	/**
	 * Identical to the English entry, since it holds only the %name and %id tokens.
	 */
	private static String cmd_list_achievements = "&6'%name' &7- &6ID %id";
	
	private static String cmd_modify_nameSuccess = "&7Name des Erfolgs %id erfolgreich geändert.";
	private static String cmd_modify_descriptionSuccess = "&7Beschreibung des Erfolgs %id erfolgreich geändert.";
	
	/**
	 * The word order differs from English, but the %id and %reward tokens keep their exact names,
	 * which is what a translation has to preserve.
	 */
	private static String cmd_reward_rewardSuccess = "&7Belohnung des Erfolgs &6%id &7erfolgreich zu &6%reward &7geändert.";
	private static String cmd_reward_noVault = "&cVault ist nicht verfügbar.";
	private static String cmd_reward_itemNotExists = "&cDas Item existiert nicht.";
	/**
	 * The German defaults also use the word "none", which is written to german.yml unchanged.
	 */
	private static String cmd_reward_noReward = "none";
	
	private static String cmd_reload_config = "&7Config.yml erfolgreich neu geladen!";
	private static String cmd_reload_language = "&7Sprachdateien erfolgreich neu geladen!";
	
	private static String inv_header = "&6Erfolge";
	
	private static String inv_items_nextPage = "&bNächste Seite";
	private static String inv_items_prevPage = "&bVorherige Seite";
	
	/**
	 * %achievement is kept as a literal token, like %id elsewhere.
	 */
	private static String achievement_got = "&7Du hast den Erfolg &6%achievement &7bekommen.";
	
	/**
	 * Each call reloads german.yml from disk, adds defaults only for keys that are still absent,
	 * and saves.
	 */
	public static void load() {
		// The name must equal what Messages.getLanguageFile builds from language_full "german"
		// plus ".yml"; otherwise Messages would read a different, possibly absent file.
		File file = new File(plugin.getDataFolder() + "/languages", "german.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.addDefault("cmd.main.noPermission", cmd_noPermission);
		cfg.addDefault("cmd.main.wrongUsage", cmd_wrongUsage);
		cfg.addDefault("cmd.main.wrongUsageCmd", cmd_wrongUsageCmd);
		// Uses the plural key spelling that Messages.load expects.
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
		
		// Copies the defaults into the actual values so that save writes them; without this, only
		// keys already in the file would be saved.
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
		} catch (IOException e) {
			// A failed save is only printed; the next Messages.load then reads german.yml as it
			// stands, with gaps filled from english.yml.
			e.printStackTrace();
		}
	}
}
