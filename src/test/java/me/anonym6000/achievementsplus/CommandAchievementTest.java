/*
 * Drives /achievement on one server shared by all tests and reads results from printed output,
 * from achievements.yml and from player data files. createCraft and id are package-visible so
 * other test classes can make craft achievements the same way. Ids come from the creation message
 * rather than from counting, because earlier tests may already have used some.
 */
package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

/** /achievement, as an op (Admin) and as a player without permissions (Bob). */
public class CommandAchievementTest {
	private static StandIn server;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandIn(StandIn.CLOSED);
		server.run("op Admin");
	}

	private static String run(String... lines) {
		return server.run(lines);
	}

	/** Creates a craft achievement of the item as Admin and returns its id. */
	static int createCraft(StandIn server, int item, String name) {
		// The hold line puts the item id in the player's hand, and create itemcraft takes the
		// achievement's item from that held item.
		return id(server.run("hold Admin " + item, "run Admin achievement create itemcraft " + name));
	}

	static int id(String out) {
		// find takes the first match, so each call is expected to create one achievement; the
		// output doubles as the failure message so a mismatch shows what was printed.
		Matcher m = Pattern.compile("Achievement (\\d+) successfully created").matcher(out);
		assertTrue(out, m.find());
		return Integer.parseInt(m.group(1));
	}

	/**
	 * Loaded afresh on each call, so assertions see what the plug-in has saved to disk rather than
	 * a cached copy.
	 */
	private static FileConfiguration achievements() {
		return YamlConfiguration.loadConfiguration(new File("plugins/AchievementsPlus/achievements.yml"));
	}

	@Test
	public void helpNeedsPermissionAsEverySubcommand() {
		assertTrue(run("run Admin achievement").contains("[Admin] [ACP] /achievement dependency <id> <dependency id>"));
		String out = run("run Bob achievement", "run Bob achievement create itemcraft X", "run Bob achievement delete 0",
				"run Bob achievement list", "run Bob achievement modify 0 name X", "run Bob achievement reward 0 none",
				"run Bob achievement dependency 0 1");
		// Splitting on the denial text gives one piece more than the number of denials: seven
		// denied commands give eight pieces, hence the minus one.
		assertEquals(out, 7, out.split("You don't have permission").length - 1);
		assertTrue(run("run Admin achievement foo").contains("Subcommand does not exist."));
	}

	@Test
	public void createRegionNeedsSelectionAndFreeName() {
		assertTrue(run("op Ann", "run Ann achievement create region Hall").contains("You have to select a region first."));
		// The two corners span x and z from 10 to 20 and y from 60 to 70, so the saved maximum z
		// is 20.
		String out = run("select Admin world 10 60 10 20 70 20", "run Admin achievement create region Hall");
		int id = id(out);
		assertEquals(20, achievements().getInt(id + ".max.z"));
		// The name check ignores case, as HALL clashes with Hall.
		assertTrue(run("run Admin achievement create region HALL").contains("Name is already in use."));
		// Clearing the wep field makes region creation fail; it is set back from the plug-in
		// manager so later tests on the shared server still have it.
		AchievementsPlus.getInstance().wep = null;
		assertTrue(run("run Admin achievement create region Other").contains("You need WorldEdit to select a region."));
		AchievementsPlus.getInstance().wep = (com.sk89q.worldedit.bukkit.WorldEditPlugin) org.bukkit.Bukkit.getPluginManager().getPlugin("WorldEdit");
	}

	@Test
	public void createItemcraftTakesTheHeldItem() {
		int id = createCraft(server, 297, "Baker");
		assertEquals(297, achievements().getInt(id + ".item"));
		assertTrue(run("run Admin achievement list").contains("'Baker' - ID " + id));
		// Holding item 0 means an empty hand, which the command rejects as air.
		assertTrue(run("hold Admin 0", "run Admin achievement create itemcraft Nothing").contains("The item can't be air."));
		assertTrue(run("run Admin achievement create itemcraft").contains("/achievement create <region:itemcraft> <name>"));
		assertTrue(run("run Admin achievement create door Bar").contains("Wrong usage!"));
	}

	@Test
	public void deleteRemovesFromPlayersAndClosesTheGap() {
		int first = createCraft(server, 1, "Mason");
		int second = createCraft(server, 3, "Digger");
		// One player crafts both items, so both ids land in that player's data file.
		run("craft Dana 1", "craft Dana 3");
		File dana = new File("plugins/AchievementsPlus/playerdata/" + server.console.server.join("Dana").getUniqueId() + ".yml");
		assertTrue(YamlConfiguration.loadConfiguration(dana).getList("achievements").contains(first));
		assertTrue(run("run Admin achievement delete " + first).contains("Achievement " + first + " successfully deleted!"));
		// Deleting shifts every later id down by one: with first 5 and second 6, the player's list
		// becomes [5], Digger gets id 5 and key 6 disappears from the file.
		assertEquals(List.of(second - 1), YamlConfiguration.loadConfiguration(dana).getList("achievements"));
		assertEquals("Digger", AchievementManager.getAchievementByID(second - 1).getName());
		assertEquals(null, achievements().getString(second + ".name"));
		assertTrue(run("run Admin achievement delete 99").contains("This achievement does not exist."));
		assertTrue(run("run Admin achievement delete x").contains("The id have to be a number."));
	}

	@Test
	public void modifySavesNameAndDescription() {
		int id = createCraft(server, 4, "Cobbler");
		// The words after the field name are joined, so a name containing a space is kept whole.
		assertTrue(run("run Admin achievement modify " + id + " name Stone Age").contains("Name of achievement " + id + " successfully updated."));
		run("run Admin achievement modify " + id + " description Craft some stone");
		assertEquals("Stone Age", achievements().getString(id + ".name"));
		assertEquals("Craft some stone", achievements().getString(id + ".description"));
		assertTrue(run("run Admin achievement modify " + id + " colour red").contains("Wrong usage!"));
		assertTrue(run("run Admin achievement modify 99 name X").contains("This achievement does not exist."));
		assertTrue(run("run Admin achievement modify x name X").contains("The id have to be a number."));
	}

	@Test
	public void rewardSetsEachType() {
		int id = createCraft(server, 5, "Carpenter");
		run("run Admin achievement reward " + id + " money 50");
		assertEquals("money", achievements().getString(id + ".rewardtype"));
		assertEquals(50, achievements().getInt(id + ".reward"));
		// Item rewards are confirmed by item name, with 264 reported as diamond.
		assertTrue(run("run Admin achievement reward " + id + " item 264").contains("to diamond."));
		assertEquals("item", achievements().getString(id + ".rewardtype"));
		// A command reward keeps the rest of the line, with %player saved unreplaced.
		run("run Admin achievement reward " + id + " command say hi %player");
		assertEquals("say hi %player", achievements().getString(id + ".reward"));
		run("run Admin achievement reward " + id + " none");
		assertEquals("none", achievements().getString(id + ".rewardtype"));
		assertTrue(run("run Admin achievement reward " + id + " item 9999").contains("Item does not exist."));
		assertTrue(run("run Admin achievement reward " + id + " money lots").contains("Wrong usage!"));
		assertTrue(run("run Admin achievement reward " + id + " item").contains("Wrong usage!"));
		// With no economy, the money reward is refused when it is set.
		AchievementsPlus.getInstance().economy = null;
		assertTrue(run("run Admin achievement reward " + id + " money 5").contains("Vault is not avaible."));
	}

	@Test
	public void dependencyNeedsBothAchievements() {
		int base = createCraft(server, 17, "Lumberjack");
		int next = createCraft(server, 58, "Crafter");
		assertTrue(run("run Admin achievement dependency " + next + " " + base).contains("Achievement " + next + " now depends on achievement " + base));
		// The dependency is saved by the base achievement's name, not by its id.
		assertEquals("Lumberjack", achievements().getString(next + ".dependency"));
		assertTrue(run("run Admin achievement dependency " + next + " 99").contains("The dependency does not exist."));
		assertTrue(run("run Admin achievement dependency 99 " + base).contains("This achievement does not exist."));
		assertTrue(run("run Admin achievement dependency " + next + " x").contains("The id have to be a number."));
	}

	/** Deleting the first of three moves the others down an id; they keep their box and item. */
	@Test
	public void movedAchievementsStillFire() {
		int first = createCraft(server, 20, "Glazier");
		// The region box lies in the world named cave, around the point the player later moves to.
		int region = id(run("select Admin cave 100 10 100 110 20 110", "run Admin achievement create region Cave"));
		int apple = createCraft(server, 260, "Apple Picker");
		run("run Admin achievement delete " + first);
		assertEquals(region - 1, AchievementManager.getAchievementByName("Cave").getID());
		// Although renumbered, the region still fires on entry and the craft achievement on
		// crafting, so the listeners follow the new ids.
		assertTrue(run("move Eve cave 105 15 105").contains("[Eve] [ACP] You've got the achievement Cave."));
		assertTrue(run("craft Eve 260").contains("[Eve] [ACP] You've got the achievement Apple Picker."));
		assertEquals(apple - 1, AchievementManager.getAchievementByName("Apple Picker").getID());
	}
}
