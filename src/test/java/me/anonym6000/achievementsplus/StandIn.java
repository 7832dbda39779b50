package me.anonym6000.achievementsplus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.ConsoleServer;

/**
 * Test helper: the console stand-in server with the plug-in, started in a clean working folder as the
 * README's start does, with the update check and metrics pointed at an address on this machine.
 */
public class StandIn {
	/** A port nothing listens on. */
	public static final String CLOSED = "http://127.0.0.1:1";

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public final ConsoleServer console;
	private int mark;

	/** The files are pairs of path and text, written before the start. */
	public StandIn(String web, String... files) throws Exception {
		// Each instance starts from an empty plugins folder, so ids begin at 0 and no file carries
		// over between test classes.
		delete("plugins");
		// Written before the start: Updater and Metrics keep an existing key, so they use this
		// address instead of their defaults.
		write("plugins/Updater/config.yml", "host: " + web);
		write("plugins/PluginMetrics/config.yml", "address: " + web);
		for (int i = 0; i < files.length; i += 2) {
			// An odd number of files throws on files[i + 1].
			write(files[i], files[i + 1]);
		}
		String classes = new File(AchievementsPlus.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		console = new ConsoleServer(new PrintStream(bytes, true, "UTF-8"), classes);
	}

	public static void delete(String path) throws IOException {
		if (new File(path).exists()) {
			try (Stream<Path> files = Files.walk(Path.of(path))) {
				// Reverse order puts children before their parents, so each folder is empty by the
				// time it is deleted.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	public static void write(String path, String text) throws IOException {
		Files.createDirectories(Path.of(path).getParent());
		Files.writeString(Path.of(path), text);
	}

	/** Carries out the lines and returns all printed since the last call. */
	public String run(String... lines) {
		for (String line : lines) {
			console.line(line);
		}
		String all = bytes.toString();
		String out = all.substring(mark);
		// The next call returns only what is printed after this point.
		mark = all.length();
		return out;
	}

	/** Waits up to ten seconds for the text to be printed, and returns all printed since the last call. */
	public String await(String text) throws InterruptedException {
		// At most 100 × 100 ms. On timeout it returns anyway, so the caller has to check for the
		// text itself.
		for (int i = 0; i < 100 && !bytes.toString().substring(mark).contains(text); i++) {
			Thread.sleep(100);
		}
		return run();
	}
}
