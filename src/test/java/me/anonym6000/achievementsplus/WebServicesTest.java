package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import me.anonym6000.achievementsplus.util.MetricsUtil;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.WebStandIn;

/** The update check, the join notice, /acp update and metrics, against the web stand-in. */
public class WebServicesTest {
	private static WebStandIn web;
	private static StandIn server;
	private static String enabling;
	private static AchievementsPlus plugin;

	@BeforeClass
	public static void start() throws Exception {
		publish("AchievementsPlus v1.3");
		web = new WebStandIn(0, new File("web"));
		// The achievements file holds one craft achievement, which the metrics report later counts
		// as "Achievements":1.
		server = new StandIn(web.address(), "plugins/AchievementsPlus/achievements.yml",
				"'0':\n  name: Gem Hunter\n  description: /\n  rewardtype: none\n  achievementType: craft\n  item: 264\n");
		// Blocks until the enable-time update notice appears and keeps all output up to it, so the
		// first test can inspect it.
		enabling = server.await("New version found");
		plugin = AchievementsPlus.getInstance();
	}

	private static void publish(String name) throws Exception {
		StandIn.delete("web");
		// The jar's name is what the check reports, as in "AchievementsPlus v1.3 for 1.8", and its
		// contents are what /acp update is expected to download.
		StandIn.write("web/91158/1.8/" + name + ".jar", name);
	}

	@Test
	public void checkComparesVersionsUnlessTurnedOff() throws Exception {
		assertTrue(enabling, enabling.contains("INFO: New version found: AchievementsPlus v1.3 for 1.8"));
		// With only v1.2 on offer the check must find no update; the flags are cleared first
		// because other tests set update_available.
		publish("AchievementsPlus v1.2");
		plugin.update_available = false;
		plugin.update_done = false;
		plugin.checkVersion();
		assertTrue(server.run().contains("INFO: No updates avaible."));
		assertFalse(plugin.update_available);
		// With update_check off, checkVersion must not even log that it is checking; the flag is
		// turned back on before the assertion so later tests still check.
		plugin.update_check = false;
		plugin.checkVersion();
		plugin.update_check = true;
		assertFalse(server.run().contains("Checking for updates"));
	}

	@Test
	public void joinNoticeNeedsThePermission() {
		plugin.update_available = true;
		assertTrue(server.run("op Admin").contains("[Admin] [ACP] New version found: AchievementsPlus v1.3 for 1.8. Type /acp update"));
		assertFalse(server.run("join Bob").contains("New version"));
	}

	@Test
	public void updateDownloadsTheNewestFile() throws Exception {
		publish("AchievementsPlus v1.3");
		plugin.update_available = true;
		assertTrue(server.run("console acp update").contains("[console] [ACP] The update was downloaded"));
		// The download is stored under plugins/update with the plug-in's own jar name and the
		// published file's contents.
		assertEquals("AchievementsPlus v1.3", Files.readString(Path.of("plugins/update", plugin.getPluginFile().getName())));
		assertTrue(server.run("console acp update").contains("[console] [ACP] No updates avaible."));
	}

	@Test
	public void metricsReportGraphsOnlyWhenOn() throws Exception {
		String report = web.reports.get("AchievementsPlus");
		// Startup sent one graph per metric, here the single achievement and the english locale.
		assertTrue(report, report.contains("\"Achievements\":{\"Achievements\":1}") && report.contains("\"Locale\":{\"english\":1}"));
		web.reports.clear();
		plugin.metrics = false;
		MetricsUtil.loadMetrics();
		// Waits so that a report, if loadMetrics still sent one, would have reached web.reports
		// before the check.
		Thread.sleep(500);
		assertNull(web.reports.get("AchievementsPlus"));
	}
}
