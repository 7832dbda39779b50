package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** With the web services unreachable, the plug-in logs the failures and goes on. */
public class WebDownTest {
	@Test
	public void failuresAreLogged() throws Exception {
		StandIn server = new StandIn(StandIn.CLOSED);
		String out = server.await("No updates avaible.");
		assertTrue(out, out.contains("WARNING: Could not post the stats") && out.contains("WARNING: Update check failed"));
		assertTrue(server.run("op Admin", "run Admin achievement list").contains("[Admin] [ACP] No Achievements avaible."));
		// Forced on so /acp update tries a download, which has to fail while the web services are
		// unreachable.
		AchievementsPlus.getInstance().update_available = true;
		assertTrue(server.run("console acp update").contains("[console] [ACP] The update could not be downloaded."));
	}
}
