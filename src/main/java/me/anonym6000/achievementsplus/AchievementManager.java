/*
 * Keeps the plugin's in-memory achievement map, plugin.achievementList, in step with
 * achievements.yml and with one YAML file per player under playerdata. loadAchievements rebuilds
 * the map from the file and then links dependencies by name in a second pass. The creation methods
 * pick a free numeric id, write the entry, then put a new Achievement into the map.
 * deleteAchievement strips the id from player files, the YAML file and the map, then calls
 * checkForEmptyAchievements, which shifts later ids down to close the gap, rewrites player files
 * to match and reloads. Each method that touches storage loads the YAML from disk anew rather than
 * sharing a loaded configuration.
 */
package me.anonym6000.achievementsplus;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.anonym6000.achievementsplus.messages.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AchievementManager {

	/**
	 * Set once when the class is first initialised; every method reaches the shared
	 * achievementList through this reference.
	 */
	private static AchievementsPlus plugin;

	static {
		plugin = AchievementsPlus.getInstance();
	}

	public static void loadAchievements() {
		File file = new File(plugin.getDataFolder(), "achievements.yml");
		FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);
		plugin.achievementList.clear();

		// Each top-level key is an achievement id, so a key that is not an integer makes
		// Integer.valueOf throw NumberFormatException.
		for (String s : cfg.getConfigurationSection("").getKeys(false)) {
			// An entry with no achievementType is given REGION and the file is saved straight
			// away, once for each such entry.
			if(!cfg.contains(s+".achievementType")) {
				cfg.set(s + ".achievementType", AchievementType.REGION.getName());
				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			String pluginName = null;
			if(cfg.contains(s+".pluginName")) {
				pluginName = cfg.getString(s+".pluginName");
			}

			Achievement achievement = new Achievement(
					Integer.valueOf(s), 
					ChatColor.translateAlternateColorCodes('&',cfg.getString(s+".name")), 
					cfg.getString(s+".description"), 
					RewardType.getTypeByName(cfg.getString(s+".rewardtype")),
					cfg.getString(s+".reward"), 
					AchievementType.getTypeByName(cfg.getString(s+".achievementType")),
					pluginName
					);
			// getInt yields 0 for a missing key, so 0 means the entry has no display item.
			int itemId = cfg.getInt(s + ".displayitem");
			if (itemId != 0) {
				achievement.setDisplayItem(new ItemStack(Material.getMaterial(itemId)));
			}
			plugin.achievementList.put(Integer.valueOf(s), achievement);
		}
		// Dependencies are linked only after every entry is in the map, because an entry may
		// depend on one with a higher id that would not be loaded yet.
		loadDependencies();
	}

	private static void loadDependencies() {
		File file = new File(plugin.getDataFolder(), "achievements.yml");
		FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);

		for (int i : plugin.achievementList.keySet()) {
			Achievement achievement = plugin.achievementList.get(i);
			// The dependency is stored by name and matched with case-sensitive equals; a missing
			// or unmatched name leaves the achievement with no dependency.
			Achievement dependency = getAchievementByName(cfg.getString(i + ".dependency"));
			if(dependency != null) {
				achievement.setDependency(dependency);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isInAchievementArea(Location loc, Achievement achievement) {
		// Worlds are compared by reference, not with equals.
		if(achievement.getWorld() != loc.getWorld()) {
			return false;
		}

		// Bounds are inclusive on block coordinates: with min x 10 and max x 20, x 10 and x 20 are
		// inside and x 21 is outside.
		if(loc.getBlockX() < achievement.getMinLocation().getBlockX() || loc.getBlockX() > achievement.getMaxLocation().getBlockX()) {
			return false;
		}
		if(loc.getBlockY() < achievement.getMinLocation().getBlockY() || loc.getBlockY() > achievement.getMaxLocation().getBlockY()) {
			return false;
		}
		if(loc.getBlockZ() < achievement.getMinLocation().getBlockZ() || loc.getBlockZ() > achievement.getMaxLocation().getBlockZ()) {
			return false;
		}
		return true;
	}

	public static void createAchievement(String name, String description, RewardType rewardType, String reward, AchievementType achievementType, Selection sel, int itemId, Achievement dependency) throws AchievementCreateException{

		File file = new File(plugin.getDataFolder(), "achievements.yml");
		FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);

		for(int ac : plugin.achievementList.keySet()) {
			// The name is checked case-insensitively against the names stored in the file for the
			// ids currently in the map.
			if(cfg.getString(ac+".name").equalsIgnoreCase(name)) {
				throw new AchievementCreateException("Name is already used");
			}
		}
		int i = getFreeID();
		cfg.set(i + ".name", name);
		cfg.set(i + ".description", description);
		cfg.set(i + ".rewardtype", rewardType.getName());
		cfg.set(i + ".reward", reward);
		cfg.set(i + ".achievementType", achievementType.getName());
		try {
			cfg.save(file);
			// The Achievement is built only after the save succeeds; on IOException the stack
			// trace is printed, nothing is added to the map and the caller gets no exception.
			Achievement achievement = new Achievement(i, name, description, rewardType, reward, achievementType,null);
			if (sel != null) {
				achievement.setSelection(sel);
			}
			if (itemId != 0) {
				achievement.setItem(new ItemStack(Material.getMaterial(itemId)));
			}
			if (dependency != null) {
				achievement.setDependency(dependency);
			} 
			plugin.achievementList.remove(i);
			plugin.achievementList.put(i, achievement);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a custom achievement with no display item and no dependency.
	 */
	public static void createAchievement(String name, String description, RewardType rewardType, String reward, String pluginName) throws AchievementCreateException{
		createAchievement(name, description, rewardType, reward, pluginName, null,null);
	}

	public static void createAchievement(String name, String description, RewardType rewardType, String reward, String pluginName, ItemStack displayItem) throws AchievementCreateException{
		createAchievement(name, description, rewardType, reward, pluginName, displayItem, null);
	}
	
	/**
	 * Creates an achievement of type CUSTOM and records the owning plugin's name, so
	 * loadAchievements can restore both.
	 */
	public static void createAchievement(String name, String description, RewardType rewardType, String reward, String pluginName, ItemStack displayItem, Achievement dependency) throws AchievementCreateException{

		File file = new File(plugin.getDataFolder(), "achievements.yml");
		FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);

		for(int ac : plugin.achievementList.keySet()) {
			// Unlike the region overload, this compares against the names held in memory, not the
			// names in the file.
			if(getAchievementByID(ac).getName().equalsIgnoreCase(name)) {
				throw new AchievementCreateException("Name is already used");
			}
		}
		int i = getFreeID();
		cfg.set(i + ".name", name);
		cfg.set(i + ".description", description);
		cfg.set(i + ".rewardtype", rewardType.getName());
		cfg.set(i + ".reward", reward);
		cfg.set(i + ".achievementType", AchievementType.CUSTOM.getName());
		cfg.set(i + ".pluginName", pluginName);
		try {
			cfg.save(file);
			Achievement achievement = new Achievement(i, name, description, rewardType, reward, AchievementType.CUSTOM, pluginName);
			if(displayItem != null) {
				achievement.setDisplayItem(displayItem);
			}
			if (dependency != null) {
				achievement.setDependency(dependency);
			} 
			plugin.achievementList.remove(i);
			plugin.achievementList.put(i, achievement);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void deleteAchievement(int id) {
		// Player files are cleaned first, while the id is still in the map, because
		// removePlayersFromAchievement returns early for an unknown id.
		removePlayersFromAchievement(id);
		File file = new File(plugin.getDataFolder(), "achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(id +".name" , null);
		cfg.set(id +".min.x" , null);
		cfg.set(id +".min.y" , null);
		cfg.set(id +".min.z" , null);
		cfg.set(id +".max.x" , null);
		cfg.set(id +".max.y" , null);
		cfg.set(id +".max.z" , null);
		cfg.set(id +".world" , null);
		cfg.set(id +".description" , null);
		cfg.set(id +".rewardtype" , null);
		cfg.set(id +".reward" , null);
		cfg.set(id +".pluginName" , null);
		// Nulling the id itself removes the whole section, including keys not listed above.
		cfg.set(id +"" , null);
		try {
			cfg.save(file);
			// The map entry is removed only when the save succeeds.
			plugin.achievementList.remove(id);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closes the id gap left by the deletion and reloads the map.
		checkForEmptyAchievements();
	}

	public static Achievement getAchievementByID(int id){
		return plugin.achievementList.get(id);
	}

	/**
	 * Linear scan in key order with case-sensitive equals; returns the first match or null, and a
	 * null name never matches.
	 */
	public static Achievement getAchievementByName(String name) {
		for (int i : plugin.achievementList.keySet()) {
			if (plugin.achievementList.get(i).getName().equals(name)) {
				return plugin.achievementList.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the lowest id in 0..n-1 with no name, where n is the number of top-level keys, or n
	 * if all of them have names. Example: keys 0, 1, 3 give n = 3, and id 2 has no name, so 2 is
	 * returned; keys 0, 1, 2 give 3.
	 */
	public static int getFreeID() {
		File file = new File(plugin.getDataFolder(), "achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		for(int i = 0; i < cfg.getConfigurationSection("").getKeys(false).size(); i++) {
			if(cfg.getString(i + ".name") == null) {
				return i;
			}
		}
		return cfg.getConfigurationSection("").getKeys(false).size();
	}

	public static boolean hasAchievement(OfflinePlayer p, int id) {
		// Checks that the file exists first, because getPlayerAchievementList saves the player's
		// name and would create the file.
		if(!new File(plugin.getDataFolder() + "/playerdata/", p.getUniqueId() + ".yml").exists()) {
			return false;
		}
		ArrayList<Integer> list = getPlayerAchievementList(p);
		if(list == null) {
			return false;
		}
		for (int i : list) {
			if(i == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the achievement has no dependency or the player already owns it.
	 */
	public static boolean hasDependeny(Player p, int id) {
		Achievement achievement = getAchievementByID(id);
		Achievement dependency = achievement.getDependency();
		if (dependency == null) {
			return true;
		}
		if (hasAchievement(p, dependency.getID())) {
			return true;
		}
		return false;
	}

	public static void addAchievementToPlayer(Player p, int id) {
		File file = new File(plugin.getDataFolder() + "/playerdata/", p.getUniqueId() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (getPlayerAchievementList(p) != null) {
			list = getPlayerAchievementList(p);
		}
		// The id is appended without checking whether the list already holds it.
		list.add(id);
		cfg.set("achievements", list);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The message and reward follow the save attempt, whether or not the save succeeded.
		p.sendMessage(MessageManager.getMessage("achievement.got").replace("%achievement", getAchievementByID(id).getName()));

		RewardManager.addReward(p, id);

	}

	public static void removeAchievementFromPlayer(Player p, int id) {
		File file = new File(plugin.getDataFolder() + "/playerdata/", p.getUniqueId() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (getPlayerAchievementList(p) != null) {
			list = getPlayerAchievementList(p);
		}
		// Removes by value; remove(int) would treat the id as a list index.
		list.remove(Integer.valueOf(id));

		cfg.set("achievements", list);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<Integer> getPlayerAchievementList(OfflinePlayer p) {
		File file = new File(plugin.getDataFolder() +"/playerdata/", p.getUniqueId() + ".yml");
		FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);
		// Stores or refreshes the player's current name, saving the file, which creates it if
		// absent.
		if(!cfg.contains("name") || !(cfg.getString("name").equals(p.getName()))) {
			cfg.set("name", p.getName());
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		@SuppressWarnings("unchecked")
		ArrayList<Integer> list = (ArrayList<Integer>) cfg.getList("achievements");
		return list;
	}

	public static void removePlayersFromAchievement(int id) {
		// Nothing to clean for an id that is not loaded.
		if(plugin.achievementList.get(id) == null) {
			return;
		}	

		File folder = new File("plugins/AchievementsPlus/playerdata");
		File[] dir = folder.listFiles();
		if(dir == null) {
			return;
		}
		for (int i = 0; i < dir.length; i++){
			// Only regular files ending in .yml are treated as player files.
			if (dir[i].getName().toLowerCase().endsWith(".yml") && dir[i].isDirectory() == false){

				File file = new File(plugin.getDataFolder() + "/playerdata/", dir[i].getName());
				FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);
				@SuppressWarnings("unchecked")
				ArrayList<Integer> list = (ArrayList<Integer>) cfg.getList("achievements");

				if (list != null && list.contains(id)) {
					list.remove(Integer.valueOf(id));
					cfg.set("achievements", list);
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					} 
				}			
			}
		}
	}

	/**
	 * In every player file, replaces the id from with the id to, when
	 * checkForEmptyAchievements moves that achievement there.
	 */
	public static void movePlayersAchievement(int from, int to) {
		// A missing or unreadable folder makes listFiles return null, and the method then does
		// nothing.
		File folder = new File("plugins/AchievementsPlus/playerdata");
		File[] dir = folder.listFiles();
		if(dir == null) {
			return;
		}
		for (int i = 0; i < dir.length; i++){
			if (dir[i].getName().toLowerCase().endsWith(".yml") && dir[i].isDirectory() == false){

				File file = new File(plugin.getDataFolder() + "/playerdata/", dir[i].getName());
				FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);
				@SuppressWarnings("unchecked")
				ArrayList<Integer> list = (ArrayList<Integer>) cfg.getList("achievements");

				if (list != null && list.contains(from)) {
					// Only the first occurrence is replaced; for example, the list [0, 4] with
					// from 4 and to 3 becomes [0, 3].
					list.set(list.indexOf(from), to);
					cfg.set("achievements", list);
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Drops from every player file any id that is no longer in the map.
	 */
	public static void checkPlayerAchievements() {
		File folder = new File("plugins/AchievementsPlus/playerdata");
		File[] dir = folder.listFiles();
		if(dir == null) {
			return;
		}
		for (int i = 0; i < dir.length; i++){
			if (dir[i].getName().toLowerCase().endsWith(".yml") && dir[i].isDirectory() == false){

				File file = new File(plugin.getDataFolder() + "/playerdata/", dir[i].getName());
				FileConfiguration cfg =YamlConfiguration.loadConfiguration(file);
				@SuppressWarnings("unchecked")
				ArrayList<Integer> list = (ArrayList<Integer>) cfg.getList("achievements");

				if (list != null) {

					@SuppressWarnings("unchecked")
					ArrayList<Integer> list_new = (ArrayList<Integer>) list.clone();
					for (Integer s : list) {
						if (plugin.achievementList.get(s) == null) {
							list_new.remove(s);
						}
					}
					cfg.set("achievements", list_new);
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					} 
				}			
			}
		}
	}

	public static void checkForEmptyAchievements() {
		File file = new File(plugin.getDataFolder(), "achievements.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		HashMap<Integer, String> list = new HashMap<Integer, String>();
		for (String s : cfg.getConfigurationSection("").getKeys(false)) {
			list.put(Integer.valueOf(s), cfg.getString(s+".name"));
		}

		// Looks for the first missing id that still has an entry one or two places after it.
		// Example: ids 0, 1, 3, 4 give size 4, and at i = 2 the id is empty while 3 exists, so
		// shifting starts at 2.
		for(int i = 0; i < list.size() + 1; i++) {
			String currentAc = list.get(i);
			String nextAc = list.get(i+1);
			String dnextAc = list.get(i+2);
			if (currentAc == null && (nextAc != null || dnextAc != null)) {

				// shift every following achievement down by one id to close the gap
				for (int a = i ; a < list.size() + 1; a++) {

					// When a+1 is empty but a+2 is not, a is advanced so that the next step copies
					// a+2 down into a+1.
					if(!cfg.contains((a+1) + ".name") && cfg.contains((a+2) + ".name")) {
						a++;
					}

					if(cfg.contains((a+1) + ".name")) {
						cfg.set(a + ".name", cfg.getString((a+1) + ".name"));
						cfg.set(a + ".description", cfg.getString((a+1) + ".description"));
						cfg.set(a + ".rewardtype", cfg.getString((a+1) + ".rewardtype"));
						cfg.set(a + ".reward", cfg.getString((a+1) + ".reward"));
						cfg.set(a + ".achievementType", cfg.getString((a+1) + ".achievementType"));

						// Optional keys are copied only when present, so absent ones are not
						// written as nulls.
						if (cfg.contains((a+1) + ".displayitem")) {
							cfg.set(a + ".displayitem", cfg.get((a+1) + ".displayitem"));
						}
						if(cfg.contains((a+1) + ".dependency")) {
							cfg.set(a + ".dependency", cfg.getString((a+1) + ".dependency"));
						}
						if(cfg.contains((a+1) + ".pluginName")) {
							cfg.set(a + ".pluginName", cfg.getString((a+1) + ".pluginName"));
						}
						if (cfg.contains((a+1) + ".min.x")) {
							cfg.set(a + ".world", cfg.getString((a+1) + ".world"));
							cfg.set(a + ".min.x", cfg.get((a+1) + ".min.x"));
							cfg.set(a + ".min.y", cfg.get((a+1) + ".min.y"));
							cfg.set(a + ".min.z", cfg.get((a+1) + ".min.z"));
							cfg.set(a + ".max.x", cfg.get((a+1) + ".max.x"));
							cfg.set(a + ".max.y", cfg.get((a+1) + ".max.y"));
							cfg.set(a + ".max.z", cfg.get((a+1) + ".max.z"));
						}
						if (cfg.contains((a+1) + ".item")) {
							cfg.set(a + ".item", cfg.get((a+1) + ".item"));
						}
						// Removing the source leaves it empty, so the next step can fill it from
						// the entry after it; the file is saved after every step.
						cfg.set((a+1)+"", null);
						try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Player files are rewritten at each step so that owned ids follow their
						// entry's new id.
						movePlayersAchievement(a+1, a);
					} else {
						// No further entry to move, so the shifted file is reloaded into memory.
						loadAchievements();
						return;
					}
				}
				return;
			}
		}
		// No gap was found, so the map is simply rebuilt from the file.
		loadAchievements();
		return;
	}
}
