/*
 * Handles the plugin's main command for any sender, console included, with "reload" to re-read
 * achievements, config and languages, and "update" to install an available update. Each subcommand
 * checks its own acp.admin.* permission. Without arguments or with an unknown subcommand, it
 * prints the plugin's name and version instead.
 */
package me.anonym6000.achievementsplus.commands;

import me.anonym6000.achievementsplus.AchievementManager;
import me.anonym6000.achievementsplus.AchievementsPlus;
import me.anonym6000.achievementsplus.messages.MessageManager;
import me.anonym6000.achievementsplus.util.Updater;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandAchievementsPlus implements CommandExecutor {
	
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(args.length != 0) {
				if(args[0].equalsIgnoreCase("reload")) {
					if(sender.hasPermission("acp.admin.reload")) {
						// Achievements are reloaded first, then the config is re-read from disk
						// and applied, then the languages are loaded. The config message is sent
						// before loadLanguages, so it still comes from the language data loaded
						// earlier.
						AchievementManager.loadAchievements();
						plugin.reloadConfig();
						plugin.loadConfig();
						sender.sendMessage(MessageManager.getMessage("cmd.reload.config"));
						plugin.loadLanguages();
						sender.sendMessage(MessageManager.getMessage("cmd.reload.language"));
					}else sender.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
					return true;
				}else if(args[0].equalsIgnoreCase("update")) {
					if(sender.hasPermission("acp.admin.update")) {
						// An update only runs when update_available is set. After a successful
						// update both flags flip, so a second "update" gets noUpdates.
						if(plugin.update_available) {
							// The Updater is handed the plugin's own jar file and
							// NO_VERSION_CHECK, and its result is read right after construction to
							// choose the reply.
							Updater updater = new Updater(plugin, 91158, plugin.getPluginFile(), Updater.UpdateType.NO_VERSION_CHECK, true);
							if(updater.getResult() == Updater.UpdateResult.SUCCESS) {
								sender.sendMessage(MessageManager.getMessage("cmd.update.success"));
								plugin.update_available = false;
								plugin.update_done = true;
							}else{
								sender.sendMessage(MessageManager.getMessage("cmd.update.error"));
							}
						}else sender.sendMessage(MessageManager.getMessage("cmd.update.noUpdates"));
					}else sender.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
					return true;
				}
			}
			// Fallback for an empty argument list or any unrecognised first argument, using the
			// version from the plugin description.
			sender.sendMessage(MessageManager.getPrefix() + "§7AchievementsPlus v" + plugin.getDescription().getVersion() + " by ExampleDev");
			return true;
	}
}
