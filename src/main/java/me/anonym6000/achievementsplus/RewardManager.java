/*
 * Pays out the reward of the achievement with the given ID according to its RewardType: money
 * through the Vault economy, an item by numeric material ID, or a console command. plugin is read
 * from getInstance when the class loads, so the plugin must already be enabled.
 */
package me.anonym6000.achievementsplus;

import me.anonym6000.achievementsplus.messages.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardManager {
	
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();
	
	public static void addReward(Player p, int id){
		Achievement ac = AchievementManager.getAchievementByID(id);
		
		if(ac.getRewardType() == RewardType.NONE){
			return;
		}
		
		if(ac.getRewardType() == RewardType.MONEY){
			if(plugin.economy == null){
				p.sendMessage(MessageManager.getMessage("vault.notAvailable"));
				return;
			}
			
			plugin.economy.depositPlayer(p,  ac.getRewardInt());
			
			p.sendMessage(MessageManager.getMessage("achievement.reward").replace("%reward", ac.getReward() + " " + plugin.economy.currencyNamePlural()));
			return;
		}
		
		if(ac.getRewardType() == RewardType.ITEM){
			
			// Puts one item of the material looked up by the reward's numeric ID into the player's
			// inventory.
			ItemStack item = new ItemStack(Material.getMaterial(ac.getRewardInt()));
			
			p.getInventory().addItem(item);
			
			//A fresh item has no display name, so fall back to the material name
			ItemMeta meta = item.getItemMeta();
			String itemName = (meta != null && meta.hasDisplayName()) ? meta.getDisplayName() : item.getType().name();
			p.sendMessage(MessageManager.getMessage("achievement.reward").replace("%reward", itemName));
			return;
		}
		
		if(ac.getRewardType() == RewardType.COMMAND){
			// %player becomes the player's name, so a reward of give %player 1 runs from the
			// console as give followed by that name and 1.
			String cmd = ac.getReward().replace("%player", p.getName());
			
			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), cmd);
			return;
		}
	}
}
