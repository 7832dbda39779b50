/*
 * Setup runs on an empty achievement list, then creates three craft achievements that get ids 0 to
 * 2 on this fresh server, gives the third an apple display item and lets one player craft the
 * first. The tests read the printed menu, one line per slot with slot number, item, name and
 * description.
 */
package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.anonym6000.achievementsplus.commands.CommandAchievements;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

/** The achievement menu, /achievements. */
public class MenuTest {
	private static StandIn server;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandIn(StandIn.CLOSED);
		assertTrue(server.run("run Ann achievements").contains("[Ann] [ACP] No Achievements avaible."));
		server.run("op Admin", "hold Admin 264", "run Admin achievement create itemcraft Gem Hunter",
				"run Admin achievement modify 0 description Craft a diamond", "hold Admin 297",
				"run Admin achievement create itemcraft Baker", "hold Admin 260", "run Admin achievement create itemcraft Picker");
		AchievementManager.getAchievementByID(2).setDisplayItem(new ItemStack(Material.APPLE));
		server.run("craft Bob 264");
	}

	@Test
	public void showsOwnListAndIgnoresClicks() {
		String out = server.run("run Bob achievements");
		assertTrue(out, out.contains("[Bob] inventory \"Achievements: Bob\""));
		// A found achievement shows INK_SACK:14 and an unfound one INK_SACK:8, while the unfound
		// Picker shows its apple display item instead; the description follows in brackets.
		assertTrue(out, out.contains("18 INK_SACK:14 \"Gem Hunter\" [Craft a diamond]"));
		// The line break right after the name shows that an achievement without a description
		// prints no brackets.
		assertTrue(out, out.contains("19 INK_SACK:8 \"Baker\"\n"));
		assertTrue(out, out.contains("20 APPLE:0 \"Picker\""));
		assertTrue(server.run("click Bob 18").contains("18 INK_SACK:14 \"Gem Hunter\""));
		server.console.server.join("Bob").getInventory().setItem(0, new ItemStack(Material.DIRT));
		// A click must not let the player's dirt show up in the menu.
		assertFalse(server.run("click Bob 45").contains("DIRT"));
		server.run("close Bob");
		// Closing, quitting and kicking must each drop the player's entry from playerMenus.
		assertFalse(CommandAchievements.playerMenus.containsKey("Bob"));
		server.run("run Bob achievements", "quit Bob");
		assertFalse(CommandAchievements.playerMenus.containsKey("Bob"));
		server.run("run Bob achievements", "kick Bob");
		assertFalse(CommandAchievements.playerMenus.containsKey("Bob"));
	}

	@Test
	public void hidesDescriptionOfUnfound() {
		AchievementsPlus.getInstance().hide_desc_unfound = true;
		server.run("run Admin achievement modify 1 description Bake bread");
		String out = server.run("run Bob achievements");
		// The flag is set back before asserting, so a failure cannot leave it on for other tests.
		AchievementsPlus.getInstance().hide_desc_unfound = false;
		assertTrue(out, out.contains("\"Gem Hunter\" [Craft a diamond]") && out.contains("\"Baker\" [???]"));
	}

	@Test
	public void showsAnotherPlayersListWithPermission() {
		server.run("craft Cid 264");
		assertTrue(server.run("run Admin achievements Cid").contains("[Admin] inventory \"Achievements: Cid\""));
		assertTrue(server.run("run Dan achievements Cid").contains("You don't have permission"));
		assertTrue(server.run("run Admin achievements Nobody").contains("[Admin] [ACP] This player has no achievements."));
	}

	@Test
	public void turnsPages() {
		for (int i = 0; i < 27; i++) {
			server.run("hold Admin 1", "run Admin achievement create itemcraft Page " + i);
		}
		String out = server.run("run Eve achievements");
		// With 27 more, 30 achievements no longer fit on one page: the first page offers Next page
		// in slot 8 and lacks the last one, and the second offers Previous page in slot 0 and no
		// Next page.
		assertTrue(out, out.contains("8 FEATHER:0 \"Next page\"") && !out.contains("Page 26"));
		out = server.run("click Eve 8");
		assertTrue(out, out.contains("0 FEATHER:0 \"Previous page\"") && out.contains("\"Page 26\"") && !out.contains("Next page"));
		out = server.run("click Eve 0");
		assertTrue(out, out.contains("\"Gem Hunter\"") && out.contains("Next page") && !out.contains("Previous page"));
	}
}
