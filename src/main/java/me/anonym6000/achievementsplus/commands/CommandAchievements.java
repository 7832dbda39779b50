/*
 * Opens the achievement menu for the sending player, or for another player named in the arguments
 * when the sender has the permission and that player has a data file. Each new menu is stored in
 * the static playerMenus map under the viewer's name, replacing any earlier one. Nothing opens
 * while no achievements are defined.
 */
package me.anonym6000.achievementsplus.commands;

import java.io.File;
import java.util.HashMap;

import me.anonym6000.achievementsplus.AchievementMenu;
import me.anonym6000.achievementsplus.AchievementsPlus;
import me.anonym6000.achievementsplus.messages.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandAchievements implements CommandExecutor {
	
	/**
	 * Keyed by the viewing player's name, and the remove-then-put pattern below keeps at most one
	 * menu per viewer.
	 */
	public static HashMap<String, AchievementMenu> playerMenus = new HashMap<>();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("[ACP] You have to be a player");
			return true;
		}
		Player p = (Player) sender;
		// With no achievements loaded, neither the own view nor the other-player view opens.
		if(AchievementsPlus.getInstance().achievementList.size() != 0) {
			if(args.length == 0) {
				playerMenus.remove(p.getName());
				AchievementMenu menu = new AchievementMenu(p, p);
				playerMenus.put(p.getName(), menu);
			}else{
				if(p.hasPermission("cmd.main.achievementgui.other")) {
					try{
						OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
						if(new File(AchievementsPlus.getInstance().getDataFolder() + "/playerdata/", target.getUniqueId() + ".yml").exists()) {
							playerMenus.remove(p.getName());
							AchievementMenu menu = new AchievementMenu(p, target);
							playerMenus.put(p.getName(), menu);
						}else p.sendMessage(MessageManager.getMessage("cmd.main.noAchievementsPlayer"));
					}catch(NullPointerException ex) {
						p.sendMessage(MessageManager.getMessage("cmd.main.noAchievementsPlayer"));
					}
				}else{
					p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
				}
			}
		}else p.sendMessage(MessageManager.getMessage("cmd.main.noAchievements"));
		return true;
	}
}
