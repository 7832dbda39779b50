/*
 * On each join, sends the update message with %name and %version filled from the plug-in's update
 * fields, when the flag is set and the player holds the permission.
 */
package me.anonym6000.achievementsplus.listener;

import me.anonym6000.achievementsplus.AchievementsPlus;
import me.anonym6000.achievementsplus.messages.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells a joining player with acp.admin.update about an update the last check found.
 */
public class UpdateNotifyListener implements Listener {

	/**
	 * Set when this class is initialized, so the plug-in instance must already exist before the
	 * listener class is first used.
	 */
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (plugin.update_available && p.hasPermission("acp.admin.update")) {
			p.sendMessage(MessageManager.getMessage("update.available")
					.replace("%name", plugin.update_name)
					.replace("%version", plugin.update_serverVersion));
		}
	}
}
