/*
 * Setup makes region Hall (id 0) and region Tower (id 1) in world, with Tower depending on Hall;
 * later tests add craft achievements with the helper from CommandAchievementTest. Each test uses
 * new player names so that earlier grants do not interfere.
 */
package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.junit.BeforeClass;
import org.junit.Test;

/** Achievements earned by moving and crafting, and their rewards. */
public class PlayTest {
	private static StandIn server;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandIn(StandIn.CLOSED);
		server.run("op Admin", "select Admin world 10 60 10 20 70 20", "run Admin achievement create region Hall",
				"select Admin world 30 60 30 40 70 40", "run Admin achievement create region Tower",
				"run Admin achievement dependency 1 0");
	}

	@Test
	public void regionIsGivenOnceOnEntry() {
		// The same coordinates in another world must not count, so the box is tied to its world.
		assertFalse(server.run("move Ann nether 15 65 15").contains("You've got"));
		assertTrue(server.run("move Ann world 15 65 15").contains("[Ann] [ACP] You've got the achievement Hall."));
		// Moving inside, leaving and entering again grant nothing more, while a teleport into the
		// box counts as entry.
		assertFalse(server.run("move Ann world 16 65 16", "move Ann world 0 64 0", "move Ann world 15 65 15").contains("You've got"));
		assertTrue(server.run("teleport Ben world 12 62 12").contains("[Ben] [ACP] You've got the achievement Hall."));
	}

	@Test
	public void regionWithDependencyNeedsIt() {
		// Entering Tower first gives nothing because Hall is missing; once Hall is earned,
		// entering Tower again grants it.
		assertFalse(server.run("move Cid world 35 65 35").contains("You've got"));
		String out = server.run("move Cid world 0 64 0", "move Cid world 15 65 15", "move Cid world 35 65 35");
		assertTrue(out, out.contains("You've got the achievement Hall.") && out.contains("You've got the achievement Tower."));
	}

	@Test
	public void craftIsGivenOnce() {
		CommandAchievementTest.createCraft(server, 280, "Stick Maker");
		// 264 has no craft achievement in this class, so crafting it grants nothing.
		assertFalse(server.run("craft Dan 264").contains("You've got"));
		assertTrue(server.run("craft Dan 280").contains("[Dan] [ACP] You've got the achievement Stick Maker."));
		assertFalse(server.run("craft Dan 280").contains("You've got"));
	}

	@Test
	public void rewardsArePaid() {
		int money = CommandAchievementTest.createCraft(server, 1, "Rich");
		int item = CommandAchievementTest.createCraft(server, 3, "Gifted");
		int command = CommandAchievementTest.createCraft(server, 4, "Famous");
		server.run("run Admin achievement reward " + money + " money 50", "run Admin achievement reward " + item + " item 264",
				"run Admin achievement reward " + command + " command say %player is famous");
		String out = server.run("craft Eve 1");
		// The money reward goes through the economy, which prints the deposit and the new balance.
		assertTrue(out, out.contains("[economy] Eve +50.0 Dollars, balance 50.0") && out.contains("[Eve] [ACP] Your reward: 50 Dollars"));
		out = server.run("craft Eve 3");
		assertTrue(out, out.contains("[Eve] + item DIAMOND:0") && out.contains("[Eve] [ACP] Your reward: DIAMOND"));
		// The command reward runs from the console with %player replaced by the player's name.
		assertTrue(server.run("craft Eve 4").contains("[console] Unknown command: /say Eve is famous"));
		assertEquals(Material.DIAMOND, server.console.server.join("Eve").getInventory().getItem(0).getType());

		// With no economy, the money reward is skipped with a message and nothing reaches the
		// economy.
		AchievementsPlus.getInstance().economy = null;
		out = server.run("craft Fay 1");
		assertTrue(out, out.contains("[Fay] [ACP] Vault is not avaible, so the money reward can't be paid.") && !out.contains("[economy]"));
	}
}
