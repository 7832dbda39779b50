/*
 * Plugin entry point: onEnable stores the singleton, hooks WorldEdit, runs achievement checks,
 * loads config and messages, registers listeners and commands, hooks Vault, and then schedules the
 * update check. Other classes read its public fields and achievementList through getInstance, so
 * the settings loaded here shape menus, rewards and update notices. The singleton must be set
 * before anything that calls getInstance.
 */
package me.anonym6000.achievementsplus;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;

import me.anonym6000.achievementsplus.commands.CommandAchievement;
import me.anonym6000.achievementsplus.commands.CommandAchievements;
import me.anonym6000.achievementsplus.commands.CommandAchievementsPlus;
import me.anonym6000.achievementsplus.listener.AchievementListener;
import me.anonym6000.achievementsplus.listener.AchievementMenuListener;
import me.anonym6000.achievementsplus.listener.UpdateNotifyListener;
import me.anonym6000.achievementsplus.messages.MessageManager;
import me.anonym6000.achievementsplus.util.MetricsUtil;
import me.anonym6000.achievementsplus.util.Updater;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class AchievementsPlus extends JavaPlugin{
	
	public WorldEditPlugin wep = null;
	public WorldEdit we = null;
	public Economy economy = null;
	
	FileConfiguration config;
	
	public boolean metrics = true;
	public String language_config = "en";
	public String language_full = "english";

	public boolean hide_desc_unfound = false;
	public boolean custom_displayitems = true;
	public boolean update_check = true;
	public boolean update_available = false;
	public boolean update_done = false;
	public String update_name = null;
	public String update_serverVersion = null;
	
	/**
	 * This is null until onEnable runs, and getInstance returns it.
	 */
	private static AchievementsPlus instance;
	/**
	 * Holds achievements keyed by ID. AchievementMenu reads keys from 0 upward in order and stops
	 * at the first missing key.
	 */
	public HashMap<Integer, Achievement> achievementList = new HashMap<Integer, Achievement>();
	
	public int config_ver = 2; //We are on config version 2. if Plugin detects version in config that is older, it will output a message
	
	public void onEnable(){
		instance = this;
		
		wep = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		if(wep == null){
			getLogger().log(Level.WARNING, "No WorldEdit found!");
		}else{
			we = wep.getWorldEdit();
		}
		// The achievement check runs before the config is read. checkPlayerAchievements runs only
		// after the listeners, commands and economy hook are in place.
		AchievementManager.checkForEmptyAchievements();
		loadConfig();
		loadLanguages();
		
		
		//registering events
		Bukkit.getPluginManager().registerEvents(new AchievementListener(), this);
		Bukkit.getPluginManager().registerEvents(new AchievementMenuListener(), this);
		Bukkit.getPluginManager().registerEvents(new UpdateNotifyListener(), this);
		
		//registering commands
		getCommand("achievementsplus").setExecutor(new CommandAchievementsPlus());
		getCommand("achievement").setExecutor(new CommandAchievement());
		getCommand("achievements").setExecutor(new CommandAchievements());
		
		//load vault api / economy hook
		try{
			// When Vault's classes are absent, the call fails with NoClassDefFoundError. economy
			// then stays null, and money rewards tell the player that Vault is unavailable.
			setupEconomy();
		}catch (NoClassDefFoundError ex){
			getLogger().log(Level.WARNING, "Could not find Vault - money rewards are not avaible");
		}
		
		AchievementManager.checkPlayerAchievements();
		MetricsUtil.loadMetrics();
		
		// The task runs off the main thread at once and then every 144000 ticks; at 20 ticks per
		// second that is 7200 seconds.
		getServer().getScheduler().runTaskTimerAsynchronously(this, new Runnable(){

			@Override
			public void run() {
				checkVersion();
			}
			
		}, 0L, 144000L); //Every 2 hours update is checked
	}
	
	public static AchievementsPlus getInstance(){
		return instance;
	}
	
	public File getPluginFile(){
		return this.getFile();
	}
	
	public void loadLanguages(){
		MessageManager.loadMessages();
	}
	
	public void loadConfig(){
		// A missing config.yml is first written from the bundled default. In both cases
		// copyDefaults fills keys absent from the file with default values.
		if(new File(this.getDataFolder(), "config.yml").exists()){
			config = this.getConfig();
			config.options().copyDefaults(true);
		}else{
			saveDefaultConfig();
			config = this.getConfig();
			config.options().copyDefaults(true);
		}
		
		// A missing config_version reads as 0 and logs nothing. Any other value unlike config_ver,
		// such as 1, logs the old-config notice.
		if(!(config.getInt("config_version") == config_ver)){
			if(config.getInt("config_version") == 0);
			else{
				this.getLogger().log(Level.INFO, "Old config detected, please delete it to generate a new one");
			}
		}
		
		this.metrics = config.getBoolean("metrics");
		this.language_config = config.getString("language").toLowerCase();
		this.hide_desc_unfound = config.getBoolean("hide_desc_unfound");
		this.custom_displayitems = config.getBoolean("custom_displayitems");
		this.update_check = config.getBoolean("update_check");
	}
	
	/**
	 * Returns whether an economy provider was found. economy stays null when Vault has no
	 * registered provider.
	 */
	private boolean setupEconomy() throws NoClassDefFoundError {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }
	
	/**
	 * Queries for an update without downloading it. Once update_done is true, a found update is no
	 * longer flagged and the no-updates line is logged instead.
	 */
	public void checkVersion(){
		if(!update_check)
			return;
		
		this.getLogger().log(Level.INFO, "Checking for updates..");
		Updater updater = new Updater(this, 91158, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
		if(updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE && !update_done){
			update_available = true;
			update_name = updater.getLatestName();
			update_serverVersion = updater.getLatestGameVersion();
			this.getLogger().log(Level.INFO, "New version found: "+update_name+" for "+update_serverVersion);
			this.getLogger().log(Level.INFO, "Type /acp update");
		}else{
			this.getLogger().log(Level.INFO, "No updates avaible.");
		}
	}
}
