/*
 * Each test drives the one server started in start, so state left by one test is seen by the next.
 * The tests that switch language therefore set English back and reload before their assertions, so
 * a failing assertion cannot leave the server in another language.
 */
package me.anonym6000.achievementsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.anonym6000.achievementsplus.messages.LanguageEnglish;
import me.anonym6000.achievementsplus.messages.Messages;

import org.junit.BeforeClass;
import org.junit.Test;

/** /achievementsplus and the language files. */
public class AcpTest {
	private static StandIn server;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandIn(StandIn.CLOSED);
	}

	/**
	 * Overwrites config.yml with the single language key; each caller runs acp reload afterwards
	 * so the plug-in reads it.
	 */
	private static void language(String language) throws Exception {
		StandIn.write("plugins/AchievementsPlus/config.yml", "language: " + language);
	}

	@Test
	public void versionAndReloadPermission() {
		assertTrue(server.run("run Ann acp").contains("[Ann] [ACP] AchievementsPlus v1.2 by ExampleDev"));
		assertTrue(server.run("run Ann achievementsplus reload").contains("[Ann] [ACP] You don't have permission for this command."));
	}

	@Test
	public void reloadRereadsAchievementsAndLanguage() throws Exception {
		server.run("op Admin", "hold Admin 264", "run Admin achievement create itemcraft Gem Hunter");
		Path file = Path.of("plugins/AchievementsPlus/achievements.yml");
		// The name is changed in the file behind the plug-in's back, so the listing after reload
		// shows whether achievements.yml was read again.
		Files.writeString(file, Files.readString(file).replace("Gem Hunter", "Jeweller"));
		language("de");
		String out = server.run("console acp reload", "run Admin achievement list");
		language("en");
		server.run("console acp reload");
		assertTrue(out, out.contains("[console] [ACP] Sprachdateien erfolgreich neu geladen!"));
		assertTrue(out, out.contains("[Admin] [ACP] Erfolge:") && out.contains("'Jeweller' - ID 0"));
	}

	@Test
	public void customLanguageFallsBackToEnglish() throws Exception {
		language("custom");
		String out = server.run("console acp reload", "run Ann achievement");
		assertTrue(out, out.contains("WARNING: Language file was not found, switching to english"));
		assertTrue(out, out.contains("[Ann] [ACP] You don't have permission for this command."));
		StandIn.write("plugins/AchievementsPlus/languages/custom.yml", "cmd:\n  main:\n    noPermission: '&cNo way'");
		// This output is kept and checked only after English is restored further down.
		out = server.run("run Ann achievement");
		// Loading English first and then the messages shows that a key the custom file lacks, such
		// as the wrong-usage text, comes from English, and that an ampersand colour code becomes a
		// section sign.
		LanguageEnglish.load();
		Messages.load();
		assertEquals("§cNo way", Messages.cmd_noPermission);
		assertEquals("§cWrong usage!", Messages.cmd_wrongUsage);
		language("en");
		server.run("console acp reload");
		assertTrue(out, out.contains("[Ann] [ACP] No way") && !out.contains("WARNING"));
	}

	@Test
	public void editedMessagesAreKeptAndMissingOnesFilled() throws Exception {
		Path file = Path.of("plugins/AchievementsPlus/languages/english.yml");
		String text = Files.readString(file).replace("language files successfully reloaded!", "Languages reread.");
		// The regex removes the whole wrongSubcommand line, so the reload must write that key back
		// with its default while keeping the edited reload text.
		Files.writeString(file, text.replaceAll("\n    wrongSubcommand: .*", ""));
		assertTrue(server.run("console acp reload").contains("[console] [ACP] Languages reread."));
		assertTrue(Files.readString(file).contains("wrongSubcommand: '&cSubcommand does not exist.'"));
		assertFalse(Files.readString(file).contains("language files successfully"));
	}
}
