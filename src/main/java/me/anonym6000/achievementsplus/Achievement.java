/*
 * Holds one achievement's settings and mirrors each change into
 * plugins/AchievementsPlus/achievements.yml, under keys prefixed with its numeric id. The
 * constructor takes the core values from its caller and reads the optional display item,
 * dependency, region bounds and craft item back from that file. Each setter reloads the whole
 * file, sets its key and saves. The useable flag records whether the achievement has the trigger
 * data its type needs: custom achievements have it at construction, while region and craft
 * achievements need stored bounds or an item.
 */
package me.anonym6000.achievementsplus;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Achievement 
{
	private int id;
	private Location min, max;
	private ItemStack item;
	private String name, description, reward;
	private RewardType rewardType;
	private AchievementType achievementType;
	/**
	 * True once the achievement has its trigger data; set by the constructor, setSelection,
	 * setItem and setUseable.
	 */
	private boolean useable;
	private String pluginName;
	private ItemStack displayItem;
	/**
	 * Prerequisite achievement, looked up by name from the file at construction and stored by name
	 * in setDependency.
	 */
	private Achievement dependency;
	
	public Achievement(int id, String name, String description, RewardType rewardType, String reward, AchievementType achievementType, String pluginName)
	{
		this.id = id;
		this.name = name;
		this.description = description;
		this.rewardType = rewardType;
		this.reward = reward;
		this.achievementType = achievementType;
		
		// Every key is prefixed with the id, so id 3 reads 3.displayitem, 3.dependency, 3.min.x
		// and so on.
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		if(cfg.contains(this.id + ".displayitem")) {
			// The file holds a numeric material id, which is turned back into a single-item stack.
			displayItem = new ItemStack(Material.getMaterial(cfg.getInt(this.id + ".displayitem")));
		}
		
		if(cfg.contains(this.id + ".dependency"))
			dependency = AchievementManager.getAchievementByName(cfg.getString(this.id + ".dependency"));
		
		// Custom achievements skip region and item loading and are useable at once; pluginName is
		// kept only for them.
		if(achievementType == AchievementType.CUSTOM) {
			this.pluginName = pluginName;
			
			useable = true;
			return;
		}
		
		if(cfg.contains(this.id + ".min.x"))
		{		
			// Bounds are read only when min.x is present; both corners use the same stored world
			// name and integer block coordinates.
			min = new Location(Bukkit.getWorld(cfg.getString(this.id + ".world")), cfg.getInt(this.id + ".min.x"), cfg.getInt(this.id + ".min.y"), cfg.getInt(this.id + ".min.z"));
			max = new Location(Bukkit.getWorld(cfg.getString(this.id + ".world")), cfg.getInt(this.id + ".max.x"), cfg.getInt(this.id + ".max.y"), cfg.getInt(this.id + ".max.z"));
		}
		if(cfg.contains(this.id + ".item")) {
			item = new ItemStack(Material.getMaterial(cfg.getInt(this.id + ".item")));
		}
		// Region and craft achievements are useable only if bounds or an item were loaded above.
		if(min != null || item != null)
			useable = true;
	}
	
	public int getID() 
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * The field is updated before the save, so if saving throws, the stack trace is printed and
	 * the new name stays in memory but not in the file.
	 */
	public void setName(String name)
	{
		this.name = name;
		
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(this.id + ".name", this.name);
		
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String desc)
	{
		description = desc;
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(this.id + ".description", this.description);
		
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public RewardType getRewardType() {
		return rewardType;
	}
	
	public void setRewardType(RewardType type) {
		rewardType = type;
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Written as the type's getName value, not as the enum constant.
		cfg.set(this.id + ".rewardtype", rewardType.getName());
		
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getReward()
	{
		return reward;
	}
	
	public int getRewardInt()
	{
		// Parses the stored string, so a reward that is not a decimal integer throws
		// NumberFormatException.
		return Integer.valueOf(reward);
	}
	
	public void setReward(int reward) 
	{
		// Kept as a string in memory but written to the file as an int.
		this.reward = String.valueOf(reward);
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(this.id + ".reward", reward);
		
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setReward(String reward) {
		this.reward = reward;
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(this.id + ".reward", reward);
		
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public AchievementType getAchievementType() {
		return achievementType;
	}

	public void setSelection(Selection sel)
	{
		// Only region achievements accept a selection; for other types the call does nothing.
		if(achievementType == AchievementType.REGION) {
			File file = new File("plugins/AchievementsPlus/achievements.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set(this.id + ".min.x", sel.getMinimumPoint().getBlockX());
			cfg.set(this.id + ".min.y", sel.getMinimumPoint().getBlockY());
			cfg.set(this.id + ".min.z", sel.getMinimumPoint().getBlockZ());
			cfg.set(this.id + ".max.x", sel.getMaximumPoint().getBlockX());
			cfg.set(this.id + ".max.y", sel.getMaximumPoint().getBlockY());
			cfg.set(this.id + ".max.z", sel.getMaximumPoint().getBlockZ());
			cfg.set(this.id + ".world", sel.getWorld().getName());
			
			try {
				cfg.save(file);
				// Bounds and useable change only after the save succeeds, unlike the plain setters
				// that update the field first.
				min = sel.getMinimumPoint();
				max = sel.getMaximumPoint();
				useable = true;
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setItem(ItemStack item)
	{
		// Only craft achievements accept an item; just the type id is saved, so the constructor
		// later rebuilds a one-item stack of that material.
		if(achievementType == AchievementType.CRAFT) {
			File file = new File("plugins/AchievementsPlus/achievements.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set(this.id + ".item", item.getTypeId());
			
			try {
				cfg.save(file);
				this.item = item;
				useable = true;
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public Location getMinLocation()
	{
		return min;
	}
	
	public Location getMaxLocation()
	{
		return max;
	}
	
	public World getWorld()
	{
		// The world comes from the max corner.
		return max.getWorld();
	}
	
	public void setDisplayItem(ItemStack displayItem)
	{
		this.displayItem = displayItem;
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(this.id + ".displayitem", displayItem.getTypeId());
		
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public ItemStack getDisplayItem()
	{
		return displayItem;
	}
	
	public void setUseable(boolean enable)
	{
		if(enable)
		{
			// Enabling has an effect only when bounds or an item exist, so a custom achievement
			// disabled here cannot be enabled again through this method.
			if(min != null || item != null)
				useable = true;
		} else {
			useable = false;
		}
	}
	
	public boolean isUseable()
	{
		return useable;
	}
	
	public String getPluginName() {
		return pluginName;
	}
	
	public ItemStack getItem() {
		return item;
	}
	
	public Achievement getDependency() {
		return dependency;
	}
	
	public void setDependency(Achievement achievement) {
		File file = new File("plugins/AchievementsPlus/achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		dependency = achievement;
		
		// Stored by name, which is how the constructor finds the dependency again.
		cfg.set(this.id + ".dependency", achievement.getName());
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

}
