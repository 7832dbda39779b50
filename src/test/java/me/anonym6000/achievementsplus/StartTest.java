/*
 * Starts a fresh server and checks that enabling writes the default config and English language
 * file, and that an op can create a craft achievement from the held item, which gets id 0 and is
 * listed.
 */
package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartTest {
	@Test
	public void enablesAndCreatesACraftAchievement() throws Exception {
		StandIn server = new StandIn(StandIn.CLOSED);
		assertTrue(new File("plugins/AchievementsPlus/config.yml").exists());
		assertTrue(new File("plugins/AchievementsPlus/languages/english.yml").exists());
		String out = server.run("op Steve", "hold Steve 264", "run Steve achievement create itemcraft Gem Hunter", "run Steve achievement list");
		assertTrue(out, out.contains("[Steve] [ACP] Achievement 0 successfully created!"));
		assertTrue(out, out.contains("[Steve] [ACP] 'Gem Hunter' - ID 0"));
	}
}
