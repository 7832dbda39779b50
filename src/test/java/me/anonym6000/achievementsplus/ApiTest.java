/*
 * The API is bound to a second plug-in, Other, loaded from the folder "other" after this one
 * because it depends on AchievementsPlus, so achievements registered through it belong to Other.
 * The tests share one server and cover registering, granting once, rewards, dependencies, display
 * items and that neither plug-in can touch the other's achievements.
 */
package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.BeforeClass;
import org.junit.Test;

/** AchievementsPlusAPI, called by a second plug-in that the stand-in server enables after this one. */
public class ApiTest {
	private static StandIn server;
	private static AchievementsPlusAPI api;

	/** The second plug-in. */
	public static class OtherPlugin extends JavaPlugin {
	}

	@BeforeClass
	public static void start() throws Exception {
		server = new StandIn(StandIn.CLOSED);
		StandIn.write("other/plugin.yml", "name: Other\nversion: '1'\nmain: " + OtherPlugin.class.getName() + "\ndepend: [AchievementsPlus]");
		server.console.server.load(new File("other"));
		// The plug-in manager returns a Plugin, so the cast is needed for the JavaPlugin
		// constructor parameter.
		api = new AchievementsPlusAPI((JavaPlugin) Bukkit.getPluginManager().getPlugin("Other"));
	}

	private static Player player(String name) {
		return server.console.server.join(name);
	}

	@Test
	public void registerAndGiveOnceWithReward() throws Exception {
		api.registerAchievement("Explorer", "Find the cave", RewardType.ITEM, "264");
		Achievement explorer = api.getAchievementByName("Explorer");
		Player ann = player("Ann");
		api.addAchievementToPlayer(ann, explorer);
		// run with no lines returns only what was printed since the last call, here the grant and
		// reward messages caused by the API call.
		String out = server.run();
		assertTrue(out, out.contains("[Ann] [ACP] You've got the achievement Explorer.") && out.contains("[Ann] + item DIAMOND:0"));
		// A second grant of an achievement the player already has prints nothing.
		api.addAchievementToPlayer(ann, explorer);
		assertFalse(server.run().contains("You've got"));
		assertTrue(api.playerHasAchievement(ann, explorer));
		api.removeAchievementFromPlayer(ann, explorer);
		assertFalse(api.playerHasAchievement(ann, explorer));
		try {
			// The name differs only in case, so registering must fail with
			// AchievementCreateException.
			api.registerAchievement("EXPLORER", "again", RewardType.NONE, "");
			fail();
		} catch (AchievementCreateException expected) {
		}
	}

	@Test
	public void dependencyAndDisplayItem() throws Exception {
		api.registerAchievement("Miner", "Dig", RewardType.NONE, "", new ItemStack(Material.STONE));
		Achievement miner = api.getAchievementByName("Miner");
		api.registerAchievement("Deep Miner", "Dig deeper", RewardType.NONE, "", new ItemStack(Material.COBBLESTONE), miner);
		Achievement deep = api.getAchievementByName("Deep Miner");
		assertEquals(Material.STONE, miner.getDisplayItem().getType());
		Player ben = player("Ben");
		// Granting before the dependency is held throws nothing but leaves the player without the
		// achievement.
		api.addAchievementToPlayer(ben, deep);
		assertFalse(api.playerHasAchievement(ben, deep));
		api.addAchievementToPlayer(ben, miner);
		api.addAchievementToPlayer(ben, deep);
		assertTrue(api.playerHasAchievement(ben, deep));
	}

	@Test
	public void onlyTheOwnAchievementsAreReachable() throws Exception {
		server.run("op Admin", "hold Admin 297", "run Admin achievement create itemcraft Baker");
		// Baker was created by command, so it belongs to AchievementsPlus, and the API of Other
		// must neither list nor grant it.
		Achievement baker = api.getAchievementByName("Baker");
		api.registerAchievement("Farmer", "Farm", RewardType.NONE, "");
		Achievement farmer = api.getAchievementByName("Farmer");
		assertTrue(api.getAchievements().contains(farmer));
		assertFalse(api.getAchievements().contains(baker));
		try {
			api.addAchievementToPlayer(player("Cid"), baker);
			fail();
		} catch (AchievementAccessException expected) {
		}
		server.run("run Admin achievement delete " + baker.getID());
		// Deleting Baker renumbers the achievements after it, so Farmer is fetched again by name
		// before checking that it is still Other's.
		farmer = api.getAchievementByName("Farmer");
		assertTrue(api.getAchievements().contains(farmer));
		try {
			// An API bound to AchievementsPlus itself is refused as well, so ownership is checked
			// in both directions.
			new AchievementsPlusAPI(AchievementsPlus.getInstance()).removeAchievement(farmer);
			fail();
		} catch (AchievementAccessException expected) {
		}
		api.removeAchievement(farmer);
		assertNull(api.getAchievementByName("Farmer"));
	}
}
