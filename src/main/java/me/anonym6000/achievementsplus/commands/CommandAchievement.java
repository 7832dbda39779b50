/*
 * Runs the admin subcommands that create, delete, list, rename, set rewards on and link
 * achievements, and only players may issue them. The first argument picks the branch
 * case-insensitively. Each branch checks its own acp.admin.* permission, then the argument count,
 * then parses any ids. Achievements are read from the plugin's shared achievementList map, keyed
 * by integer id, and are created or deleted through AchievementManager. Every reply comes from a
 * MessageManager key, with %placeholders filled in by String.replace, and every path returns true,
 * so Bukkit never shows the registered usage text.
 */
package me.anonym6000.achievementsplus.commands;

import me.anonym6000.achievementsplus.Achievement;
import me.anonym6000.achievementsplus.AchievementCreateException;
import me.anonym6000.achievementsplus.AchievementManager;
import me.anonym6000.achievementsplus.AchievementType;
import me.anonym6000.achievementsplus.AchievementsPlus;
import me.anonym6000.achievementsplus.RewardType;
import me.anonym6000.achievementsplus.messages.MessageManager;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandAchievement implements CommandExecutor {
	
	/**
	 * Resolved once when the class is initialized, so this holds whatever getInstance returned at
	 * that moment and is shared by all executor instances.
	 */
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Players only, because the create branches read the sender's WorldEdit selection and held
		// item, and the other replies are sent to the cast Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage("[ACP] You have to be a player");
			return true;
		}
		Player p = (Player) sender;
		// With no arguments, admins holding acp.admin.info get a help list built with the typed
		// label, so an alias shows up as the alias in the hints.
		if(args.length == 0) {
			if(p.hasPermission("acp.admin.info")) {
				p.sendMessage(MessageManager.getPrefix() + "§6§l/" + label + " create <region:itemcraft> <name>");
				p.sendMessage(MessageManager.getMessage("cmd.info.create"));
				p.sendMessage(" ");
				p.sendMessage(MessageManager.getPrefix() + "§6§l/" + label + " delete <id>");
				p.sendMessage(MessageManager.getMessage("cmd.info.delete"));
				p.sendMessage(" ");
				p.sendMessage(MessageManager.getPrefix() + "§6§l/" + label + " list");
				p.sendMessage(MessageManager.getMessage("cmd.info.list"));
				p.sendMessage(" ");
				p.sendMessage(MessageManager.getPrefix() + "§6§l/" + label + " modify <id> <name:description> <content>");
				p.sendMessage(MessageManager.getMessage("cmd.info.modify"));
				p.sendMessage(" ");
				p.sendMessage(MessageManager.getPrefix() + "§6§l/" + label + " reward <id> <none:money:item:command> [number/command]");
				p.sendMessage(MessageManager.getMessage("cmd.info.reward"));
				p.sendMessage(" ");
				p.sendMessage(MessageManager.getPrefix() + "§6§l/" + label + " dependency <id> <dependency id>");
				p.sendMessage(MessageManager.getMessage("cmd.info.dependency"));
			}else p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
			return true;
		}else if(args.length >= 1) {
			if(args[0].equalsIgnoreCase("create")) {
				if(p.hasPermission("acp.admin.create")) {
					// args[1] selects region or itemcraft, and args[2] onward are joined with
					// single spaces into the name, so "create region Spawn Tour" gives the name
					// "Spawn Tour".
					if(args.length >= 3) {
						StringBuilder sb = new StringBuilder();
						for(int i = 2; i < args.length; i++) {
							sb.append(args[i]);
							if(i != args.length - 1) sb.append(" ");
						}
						if(args[1].equalsIgnoreCase("region")) {
							// When wep is null the sender gets the cmd.create.noWorldEdit reply; a
							// null selection means the player has not selected a region yet.
							if(plugin.wep != null) {
								if(plugin.wep.getSelection(p) != null) {
									try {
										// The id is read before createAchievement so it can be
										// shown in the success message and in the suggested modify
										// command.
										int id = AchievementManager.getFreeID();
										// New achievements start with "/" as the description,
										// RewardType.NONE and a zero numeric argument; the region
										// type passes the current selection and no item id.
										AchievementManager.createAchievement(sb.toString(), "/", RewardType.NONE, null,
												AchievementType.REGION, plugin.wep.getSelection(p), 0, null);
										p.sendMessage(MessageManager.getMessage("cmd.create.success").replace("%id", String.valueOf(id)));
										p.sendMessage(MessageManager.getMessage("cmd.create.modify").replace("%command", 
												label + " modify " + id + " description <content>"));
									}catch(AchievementCreateException ex) {
										p.sendMessage(MessageManager.getMessage("cmd.create.nameAlreadyInUse"));
									}
								}else p.sendMessage(MessageManager.getMessage("cmd.create.selectRegionFirst"));
							}else p.sendMessage(MessageManager.getMessage("cmd.create.noWorldEdit"));
						}else if(args[1].equalsIgnoreCase("itemcraft")) {
							// For itemcraft, the type id of the held item becomes the craft
							// target, and an empty hand (AIR) is rejected before anything is
							// created.
							ItemStack item = p.getItemInHand();
							if(item.getType() != Material.AIR) {
								int id = AchievementManager.getFreeID();
								try{
								AchievementManager.createAchievement(sb.toString(), "/", RewardType.NONE, null,
										AchievementType.CRAFT, null, item.getTypeId(), null);
								} catch (AchievementCreateException e) {
									p.sendMessage(MessageManager.getMessage("cmd.create.nameAlreadyInUse"));
									// The early return skips the success and modify hints once
									// creation has failed.
									return true;
								}
								p.sendMessage(MessageManager.getMessage("cmd.create.success").replace("%id", String.valueOf(id)));
								p.sendMessage(MessageManager.getMessage("cmd.create.modify").replace("%command", 
										label + " modify " + id + " description <content>"));
							}else p.sendMessage(MessageManager.getMessage("cmd.create.itemIsAir"));
						}else{
							p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
							p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " create <name> <region:itemcraft>"));
						}
					}else{
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " create <region:itemcraft> <name>"));
					}
				}else{
					p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
				}
				return true;
			}else if(args[0].equalsIgnoreCase("delete")) {
				if(p.hasPermission("acp.admin.delete")) {
					// Integer.valueOf throws NumberFormatException on input such as "abc", which
					// the catch below turns into the noNumber reply.
					if(args.length >= 2) {
						try{
							int id = Integer.valueOf(args[1]);
							// The existence check comes first, so an unknown id gets
							// achievementNotExists instead of reaching deleteAchievement.
							if(plugin.achievementList.get(id) != null) {
								AchievementManager.deleteAchievement(id);
								p.sendMessage(MessageManager.getMessage("cmd.delete.success").replace("%id", String.valueOf(id)));
							}else{
								p.sendMessage(MessageManager.getMessage("cmd.main.achievementNotExists"));
							}
						}catch(NumberFormatException ex) {
							p.sendMessage(MessageManager.getMessage("cmd.main.noNumber"));
						}
					}else{
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " delete <id>"));
					}
				}else p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
				return true;
			}else if(args[0].equalsIgnoreCase("list")) {
				if(p.hasPermission("acp.admin.list")) {
					// An empty map gets the noAchievements reply instead of a bare title;
					// otherwise one line per entry is sent, in the map's iteration order.
					if(plugin.achievementList.size() != 0) {
						p.sendMessage(MessageManager.getMessage("cmd.list.achievementsTitle"));
						for(int s : plugin.achievementList.keySet()) {
							Achievement ac = plugin.achievementList.get(s);
							p.sendMessage(MessageManager.getMessage("cmd.list.achievements")
									.replace("%name", ac.getName())
									.replace("%id", String.valueOf(ac.getID())));
						}
					}else p.sendMessage(MessageManager.getMessage("cmd.main.noAchievements"));
				}else{
					p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
				}
				return true;
			}else if(args[0].equalsIgnoreCase("modify")) {
				if(p.hasPermission("acp.admin.modify")) {
					// The layout is args[1] for the id, args[2] for the field and args[3] onward
					// for the content, so "modify 4 description Walk to spawn" sets the
					// description "Walk to spawn". Fewer than four arguments leaves nothing to
					// set.
					if(args.length >= 4) {
						try{
							int id = Integer.valueOf(args[1]);
							if(plugin.achievementList.get(id) != null) {
								Achievement ac = plugin.achievementList.get(id);
								StringBuilder sb = new StringBuilder();
								for(int i = 3; i < args.length; i++) {
									sb.append(args[i]);
									if(i != args.length - 1) sb.append(" ");
								}
								// Any field other than name or description changes nothing and
								// repeats the usage text.
								if(args[2].equalsIgnoreCase("name")) {
									ac.setName(sb.toString());
									p.sendMessage(MessageManager.getMessage("cmd.modify.nameSuccess").replace("%id", String.valueOf(id)));
								}else if(args[2].equalsIgnoreCase("description")) {
									ac.setDescription(sb.toString());
									p.sendMessage(MessageManager.getMessage("cmd.modify.descriptionSuccess").replace("%id", String.valueOf(id)));
								}else{
									p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
									p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " modify <id> <name:description> <content>"));
								}
							}else p.sendMessage(MessageManager.getMessage("cmd.main.achievementNotExists"));
						}catch(NumberFormatException ex) {
							p.sendMessage(MessageManager.getMessage("cmd.main.noNumber"));
						}
					}else{
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " modify <id> <name:description> <content>"));
					}
				}else p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
				return true;
			}else if(args[0].equalsIgnoreCase("reward")) {
				if(p.hasPermission("acp.admin.reward")) {
					// A "none" reward needs only three arguments, while every other type needs a
					// value in args[3]. So "reward 2 none" passes this check, but "reward 2 money"
					// gets the usage text.
					if(args.length >= 4 || (args.length >= 3 && args[2].equalsIgnoreCase("none"))) {
						try{
							// The outer catch handles a non-numeric id. Amounts parsed further
							// down have their own catches, so a bad amount gets the usage text
							// instead of noNumber.
							int id = Integer.valueOf(args[1]);
							Achievement ac = AchievementManager.getAchievementByID(id);
							int reward = 0;
							if(args[2].equalsIgnoreCase("none")) {
								ac.setRewardType(RewardType.NONE);
								// Clearing the reward to 0 alongside RewardType.NONE means no
								// leftover amount or id stays stored.
								ac.setReward(0);
								p.sendMessage(MessageManager.getMessage("cmd.reward.rewardSuccess")
										.replace("%id", String.valueOf(id))
										.replace("%reward", MessageManager.getInventoryMessage("cmd.reward.noReward")));
							}else if(args[2].equalsIgnoreCase("money")) {
								// A null economy gets the noVault reply, and the amount must be a
								// whole number, so "12.5" gets the usage text.
								if(plugin.economy != null) {
									try{ reward = Integer.valueOf(args[3]); }catch(NumberFormatException ex) {
										p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
										p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " reward <id> <none:money:item:command> [number/command]"));
										return true;
									}
									ac.setRewardType(RewardType.MONEY);
									ac.setReward(reward);
									// The reward text is the amount followed directly by the
									// economy's plural currency name.
									p.sendMessage(MessageManager.getMessage("cmd.reward.rewardSuccess")
											.replace("%id", String.valueOf(id))
											.replace("%reward", String.valueOf(reward) + plugin.economy.currencyNamePlural()));
								}else p.sendMessage(MessageManager.getMessage("cmd.reward.noVault"));
							}else if(args[2].equalsIgnoreCase("item")) {
								try{
									// Item rewards are given as a numeric material id, not a
									// material name.
									reward = Integer.valueOf(args[3]);
								}catch(NumberFormatException ex) {
									p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
									p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " reward <id> <none:money:item:command> [number/command]"));
									return true;
								}
								try{
									// The ItemStack is built only as a probe: any exception while
									// building it for this id is reported as itemNotExists, and
									// the achievement is left unchanged.
									new ItemStack(Material.getMaterial(reward));
								} catch(Exception ex) {
									p.sendMessage(MessageManager.getMessage("cmd.reward.itemNotExists"));
									return true;
								}
								ac.setRewardType(RewardType.ITEM);
								ac.setReward(reward);
								// The material's enum name is lowercased for display, so DIAMOND
								// is shown as "diamond".
								String iName = Material.getMaterial(reward).toString().toLowerCase();
								p.sendMessage(MessageManager.getMessage("cmd.reward.rewardSuccess")
										.replace("%id", String.valueOf(id))
										.replace("%reward", iName));
							}else if(args[2].equalsIgnoreCase("command")) {
								// The command text is args[3] onward joined with spaces and stored
								// without a leading slash; the slash is added only in the
								// confirmation message.
								StringBuilder sb = new StringBuilder();
								for(int i = 3; i < args.length; i++) {
									sb.append(args[i]);
									if(i != args.length - 1) sb.append(" ");
								}
								ac.setRewardType(RewardType.COMMAND);
								ac.setReward(sb.toString());
								p.sendMessage(MessageManager.getMessage("cmd.reward.rewardSuccess")
										.replace("%id", String.valueOf(id))
										.replace("%reward", "/" + sb.toString()));
							}else{
								// Reached when args[2] is not one of none, money, item or command.
								p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
								p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " reward <id> <none:money:item> [number]"));
							}
						}catch(NumberFormatException ex) {
							p.sendMessage(MessageManager.getMessage("cmd.main.noNumber"));
						}
					}else{
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " reward <id> <none:money:item:command> [number/command]"));
					}
				}else p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
				return true;
			}else if(args[0].equalsIgnoreCase("dependency")) {
				if(p.hasPermission("acp.admin.dependency")) {
					if(args.length >= 3) {
						try{
							int id = Integer.valueOf(args[1]);
							int dependencyId = Integer.valueOf(args[2]);
							// Both ids must be in the map; the achievement named by the first id
							// gets the second as its dependency, and the reply tells which one was
							// missing.
							if(plugin.achievementList.get(id) != null) {
								if(plugin.achievementList.get(dependencyId) != null) {
									Achievement achievement = plugin.achievementList.get(id);
									Achievement dependency = plugin.achievementList.get(dependencyId);
									achievement.setDependency(dependency);
									p.sendMessage(MessageManager.getMessage("cmd.dependency.success")
											.replace("%id", String.valueOf(id))
											.replace("%dependency", String.valueOf(dependencyId)));
								}else p.sendMessage(MessageManager.getMessage("cmd.dependency.notExists"));
							}else p.sendMessage(MessageManager.getMessage("cmd.main.achievementNotExists"));
						}catch(NumberFormatException ex) {
							p.sendMessage(MessageManager.getMessage("cmd.main.noNumber"));
						}
					}else{
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsage"));
						p.sendMessage(MessageManager.getMessage("cmd.main.wrongUsageCmd").replace("%command", label + " dependency <id> <dependency id>"));
					}
				}else p.sendMessage(MessageManager.getMessage("cmd.main.noPermission"));
				return true;
			}else{
				// Any other first argument gets the wrongSubcommand reply.
				p.sendMessage(MessageManager.getMessage("cmd.main.wrongSubcommand"));
				return true;
			}
		}
		return true;
	}
}
