/*
 * Awards achievements when a player enters a region or crafts an item. Move and teleport events
 * pass their from and to locations to the region check, and craft events pass the crafted item's
 * material to the craft check. Both checks scan the plugin's shared achievement map and grant an
 * entry only when the player has its dependency and does not own it yet.
 */
package me.anonym6000.achievementsplus.listener;

import me.anonym6000.achievementsplus.Achievement;
import me.anonym6000.achievementsplus.AchievementManager;
import me.anonym6000.achievementsplus.AchievementType;
import me.anonym6000.achievementsplus.AchievementsPlus;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class AchievementListener implements Listener {

	/**
	 * Read once when the class is loaded, so it keeps whatever getInstance returned at that time.
	 */
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (e.getFrom() == e.getTo())
			return;
		checkPlayer(e.getFrom(), e.getTo(), e.getPlayer());
	}

	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		if (e.getFrom() == e.getTo())
			return;
		checkPlayer(e.getFrom(), e.getTo(), e.getPlayer());
	}

	@EventHandler
	public void onCraft(CraftItemEvent e) {
		checkPlayer(e.getCurrentItem().getType(), (Player) e.getWhoClicked());
	}

	/**
	 * Grants a region achievement only on entry: the destination must lie inside the area and the
	 * origin outside, so moving around within an area grants nothing new.
	 */
	private void checkPlayer(Location from, Location to, Player p) {
		for (int i : plugin.achievementList.keySet()) {
			Achievement achievement = plugin.achievementList.get(i);
			if (achievement.getAchievementType() == AchievementType.REGION) {
				if (AchievementManager.isInAchievementArea(to, achievement)) {
					if (!AchievementManager.isInAchievementArea(from,
							achievement)) {
						if (AchievementManager.hasDependeny(p, i)
								&& !AchievementManager.hasAchievement(p, i))
							AchievementManager.addAchievementToPlayer(p, i);
					}
				}
			}
		}
	}

	private void checkPlayer(Material mat, Player p) {
		for (int i : plugin.achievementList.keySet()) {
			Achievement achievement = plugin.achievementList.get(i);
			if (achievement.getAchievementType() == AchievementType.CRAFT) {
				// Matching is by material alone, so any crafted item of that type counts, whatever
				// its name or amount.
				if (achievement.getItem().getType() == mat) {
					if (AchievementManager.hasDependeny(p, i)
							&& !AchievementManager.hasAchievement(p, i))
						AchievementManager.addAchievementToPlayer(p, i);
				}
			}
		}
	}
}
