package me.anonym6000.achievementsplus;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the API of AchievementsPlus.
 * It contains some basic functions that other plugins can hook into too.
 * 
 * To get an instance of this class use:
 * AchievementsPlusAPI apAPI = new AchievementsPlusAPI(yourPluginInstance);
 * 
 * If you don't have an instance of your own plugin, you can use AchievementsPlus instance:
 * AchievementsPlusAPI apAPI = new AchievementsPlusAPI(AchievementsPlus.getInstance());
 *
 * All methods in this class are generated for version 1.2.
 * 
 */
public class AchievementsPlusAPI {
	/**
	 * The owner name for achievements created through this instance. All access checks compare
	 * against it.
	 */
	private String pluginName;
	private double version = 1.2;
	
	public AchievementsPlusAPI(JavaPlugin plugin){
		this.pluginName = plugin.getName();
	}
	
	
	/**
	 * This method will generate a new Achievement for all players on the server
	 * Achievements registered with this method won't have a specific DisplayItem
	 * 
	 * @param name
	 * 			Name of the achievement.
	 * 			This name cannot be already used.
	 * @param description
	 * 			Description of the achievement
	 * @param rewardType
	 * 			Type of the reward. Avaible values:
	 * 			RewardType.NONE
	 * 			RewardType.MONEY (Vault and economy plugin is needed)
	 * 			RewardType.ITEM
	 * 			RewardType.COMMAND
	 * @param reward
	 * 			The value of the reward. This depends on the RewardType:
	 * 			RewardType.NONE -> Can be everything, it won't have any effects
	 * 			RewardType.MONEY -> Needs to be an number
	 * 			RewardType.ITEM -> Needs to be an number, this number should be the Item-ID of items.
	 * 			RewardType.COMMAND -> This will be the command, that is executed as console when this achievement is completed. Variables that can be used:
	 * 									%player -> This will be replaced with the player, that completed the achievement
	 * @throws AchievementCreateException
	 * 			Thrown when the name is already used
	 * 			
	 */
	public void registerAchievement(String name, String description, RewardType rewardType, String reward) throws AchievementCreateException{
		
		// Any AchievementCreateException is rethrown as "Name is already used". The original
		// message is discarded.
		try {
			AchievementManager.createAchievement(name, description, rewardType, reward, pluginName);
		} catch (AchievementCreateException e) {
			throw new AchievementCreateException("Name is already used");
		}
		
	}
	
	/**
	 * This method will generate a new Achievement for all players on the server
	 * This is nearly the same as the other method to create an achievement, you can just set a displayitem
	 * @param name
	 * 			Name of the achievement.
	 * 			This name cannot be already used.
	 * @param description
	 * 			Description of the achievement
	 * @param rewardType
	 * 			Type of the reward. Avaible values:
	 * 			RewardType.NONE
	 * 			RewardType.MONEY (Vault and economy plugin is needed)
	 * 			RewardType.ITEM
	 * 			RewardType.COMMAND
	 * @param reward
	 * 			The value of the reward. This depends on the RewardType:
	 * 			RewardType.NONE -> Can be everything, it won't have any effects
	 * 			RewardType.MONEY -> Needs to be an number
	 * 			RewardType.ITEM -> Needs to be an number, this number should to be the Item-ID of items.
	 * 			RewardType.COMMAND -> This will be the command, that is executed as console when this achievement is completed. Variables that can be used:
	 * 									%player -> This will be replaced with the player, that completed the achievement
	 * @param displayItem
	 * 			Just put an new ItemStack object in here, where you set everything like the item type, the amount etc.
	 * @throws AchievementCreateException
	 * 			Thrown when the name is already used
	 */
	public void registerAchievement(String name, String description, RewardType rewardType, String reward, ItemStack displayItem) throws AchievementCreateException{
		
		try {
			AchievementManager.createAchievement(name, description, rewardType, reward, pluginName, displayItem);
		} catch (AchievementCreateException e) {
			throw new AchievementCreateException("Name is already used");
		}
		
	}
	
	
	/**
	 * This method will generate a new Achievement for all players on the server
	 * This is nearly the same as the other method to create an achievement, you can also set a dependency
	 * @param name
	 * 			Name of the achievement.
	 * 			This name cannot be already used.
	 * @param description
	 * 			Description of the achievement
	 * @param rewardType
	 * 			Type of the reward. Avaible values:
	 * 			RewardType.NONE
	 * 			RewardType.MONEY (Vault and economy plugin is needed)
	 * 			RewardType.ITEM
	 * 			RewardType.COMMAND
	 * @param reward
	 * 			The value of the reward. This depends on the RewardType:
	 * 			RewardType.NONE -> Can be everything, it won't have any effects
	 * 			RewardType.MONEY -> Needs to be an number
	 * 			RewardType.ITEM -> Needs to be an number, this number should to be the Item-ID of items.
	 * 			RewardType.COMMAND -> This will be the command, that is executed as console when this achievement is completed. Variables that can be used:
	 * 									%player -> This will be replaced with the player, that completed the achievement
	 * @param displayItem
	 * 			Just put an new ItemStack object in here, where you set everything like the item type, the amount etc.
	 * @param dependency
	 * 			The achievement this achievement depends on
	 * @throws AchievementCreateException
	 * 			Thrown when the name is already used
	 */
	public void registerAchievement(String name, String description, RewardType rewardType, String reward, ItemStack displayItem, Achievement dependency) throws AchievementCreateException{
		
		try {
			AchievementManager.createAchievement(name, description, rewardType, reward, pluginName, displayItem, dependency);
		} catch (AchievementCreateException e) {
			throw new AchievementCreateException("Name is already used");
		}
		
	}
	
	/**
	 * This method removes the given achievement.
	 * This should be already added via this API to remove it
	 * @param ac
	 * 			This is the achievement you want to remove
	 * 			You can't remove any achievement that is not addedy by you
	 * @throws AchievementAccessException
	 * 			This is thrown when you don't add it via the API
	 */
	public void removeAchievement(Achievement ac) throws AchievementAccessException{
		if(this.isAccessable(ac)){
			AchievementManager.deleteAchievement(ac.getID());
		}else throw new AchievementAccessException();
	}
	
	/**
	 * This method will add the player this achievement.
	 * The player only gets the achievement if he doesn't have it yet and has its dependency
	 * @param p
	 * 			This is the Player object you want to add the achievement to
	 * @param ac
	 * 			This is the achievement, the player will get
	 * 			You can't add any achievement that is not added by you
	 * @throws AchievementAccessException
	 * 			This is thrown when you don't add it via the API
	 */
	
	public void addAchievementToPlayer(Player p, Achievement ac) throws AchievementAccessException{
		if(this.isAccessable(ac)){
			// Adds the achievement only when the player lacks it and has its dependency. Otherwise
			// the call does nothing silently.
			if(!(AchievementManager.hasAchievement(p, ac.getID()) || !AchievementManager.hasDependeny(p, ac.getID()))){
				AchievementManager.addAchievementToPlayer(p, ac.getID());
			}
		}else throw new AchievementAccessException();
	}
	
	/**
	 * This method will remove the given achievement.
	 * If the Achievement is not added to the player, nothing will happen.
	 * @param p
	 * 			This is the Player object you want to remove the achievement from
	 * @param ac
	 * 			This is the achievement, the player should lose
	 * 			You can't remove any achievement that is not added by you
	 * @throws AchievementAccessException
	 * 			This is thrown when you don't add it via the API
	 */
	public void removeAchievementFromPlayer(Player p, Achievement ac) throws AchievementAccessException{
		if(this.isAccessable(ac)){
			if(AchievementManager.hasAchievement(p, ac.getID())){
				AchievementManager.removeAchievementFromPlayer(p, ac.getID());
			}
		}else throw new AchievementAccessException();
	}
	
	/**
	 * This method will check if the player has the achievement
	 * @param p
	 * 			This is the Player object you are looking for
	 * @param ac
	 * 			This is the achievement you are looking for
	 * @return
	 * 			returns if the player has the achievement
	 */
	public boolean playerHasAchievement(Player p, Achievement ac) {
		// This has no ownership check, unlike the add and remove methods.
		return AchievementManager.hasAchievement(p, ac.getID());
	}
	
	/**
	 * This method will search for the achievement by name.
	 * Attention: It is case sensitive
	 * @param name
	 * 			Name of the achievement. Achievement#getName();
	 * @return
	 * 			Just works, when this achievement exists. Otherwise it will return null
	 */
	public Achievement getAchievementByName(String name){
		// This is a linear scan. If names repeat, the first match in key-set order is returned.
		for(int i : AchievementsPlus.getInstance().achievementList.keySet()){
			Achievement achievement = AchievementsPlus.getInstance().achievementList.get(i);
			if(achievement.getName().equals(name))
				return achievement;
		}
		return null;
	}
	
	/**
	 * This method searches for all achievements that are registered by this plugin.
	 * @return
	 * 			Will return all registered achivements
	 */
	public ArrayList<Achievement> getAchievements(){
		ArrayList<Achievement> list = new ArrayList<Achievement>();
		for(int i : AchievementsPlus.getInstance().achievementList.keySet()){
			Achievement achievement = AchievementsPlus.getInstance().achievementList.get(i);
			
			// Only achievements whose stored plugin name equals this instance's name are included.
			// Those with a null plugin name are never included.
			if(pluginName.equals(achievement.getPluginName())){
				list.add(achievement);
			}
		}
		return list;
	}
	
	/**
	 * @return
	 * 			It will return the current API Version
	 */
	public double getVersion(){
		return version;
	}
	
	/**
	 * True only when the achievement was created under the same plugin name. A null owner is
	 * always refused.
	 */
	private boolean isAccessable(Achievement ac){
		if(ac.getPluginName() == null)
			return false;
		
		if(ac.getPluginName().equals(pluginName))
			return true;
		else return false;
	}
}
