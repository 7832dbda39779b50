package me.anonym6000.achievementsplus.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

/**
 * Asks the server-mods files API for the files of a project (a JSON array, the newest last). NO_DOWNLOAD
 * compares the version in the newest file's name (after its last " v") with the plug-in's;
 * NO_VERSION_CHECK downloads the newest file into the server's update folder under the plug-in jar's
 * name. The API address is the "host" setting of plugins/Updater/config.yml. A failure is logged and
 * gives FAIL.
 */
public class Updater {

	public enum UpdateType {
		NO_DOWNLOAD, NO_VERSION_CHECK
	}

	/**
	 * SUCCESS comes only from a download, NO_UPDATE and UPDATE_AVAILABLE only from NO_DOWNLOAD.
	 */
	public enum UpdateResult {
		SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL
	}

	private UpdateResult result;
	private String latestName;
	private String latestGameVersion;

	/**
	 * Network I/O runs inside the constructor, so it blocks the calling thread for up to 5 s to
	 * connect plus 10 s per read, for each of the one or two requests.
	 */
	public Updater(Plugin plugin, int projectId, File file, UpdateType type, boolean announce) {
		File plugins = plugin.getDataFolder().getParentFile();
		try {
			File configFile = new File(plugins, "Updater/config.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
			config.addDefault("host", "https://servermods.api.curseforge.com");
			config.options().copyDefaults(true);
			config.save(configFile);

			String answer;
			try (InputStream in = open(config.getString("host") + "/servermods/files?projectIds=" + projectId)) {
				answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// A top-level value that is not an array throws ClassCastException, which is caught
			// below and gives FAIL.
			JSONArray files = (JSONArray) JSONValue.parseWithException(answer);
			if (files.isEmpty()) {
				plugin.getLogger().warning("Update check: no files found for project " + projectId);
				result = UpdateResult.FAIL;
				return;
			}
			JSONObject latest = (JSONObject) files.get(files.size() - 1);
			latestName = (String) latest.get("name");
			// Both fields are set for either type, but only when the project has at least one
			// file.
			latestGameVersion = (String) latest.get("gameVersion");

			if (type == UpdateType.NO_DOWNLOAD) {
				// For example, "AchievementsPlus v1.2" gives "1.2". A name without " v" gives -1 +
				// 2, so the whole name from its second character is used. Only exact string
				// equality counts as NO_UPDATE, so an older file also gives UPDATE_AVAILABLE.
				String version = latestName.substring(latestName.lastIndexOf(" v") + 2);
				result = version.equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
				return;
			}
			File folder = new File(plugins, "update");
			// The result of mkdirs is ignored. If the folder is still missing, the copy throws
			// IOException and gives FAIL.
			folder.mkdirs();
			try (InputStream in = open((String) latest.get("downloadUrl"))) {
				// A file from an earlier download under the same jar name is overwritten.
				Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			if (announce) {
				plugin.getLogger().info("Downloaded " + latestName + " into " + folder);
			}
			result = UpdateResult.SUCCESS;
		} catch (IOException | ParseException | RuntimeException ex) {
			plugin.getLogger().warning("Update check failed: " + ex);
			result = UpdateResult.FAIL;
		}
	}

	/**
	 * The caller owns the stream and closes it.
	 */
	private static InputStream open(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		return connection.getInputStream();
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}

	public String getLatestGameVersion() {
		return latestGameVersion;
	}
}
