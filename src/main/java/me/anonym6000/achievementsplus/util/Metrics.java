/*
 * Callers build graphs with createGraph, add Plotter subclasses to each, then call start. Every
 * timed run of post calls each plotter's getValue afresh, so the report carries the values of that
 * moment. The report is a JSON object holding the plug-in version and, under "graphs", one object
 * per graph that maps plotter names to their values.
 */
package me.anonym6000.achievementsplus.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONObject;

/**
 * Posts a report (the plug-in's version and each graph's plotter names with their current values) as
 * JSON to &lt;address&gt;/plugin/&lt;plugin name&gt;, at start and then every 15 minutes. The address is
 * the "address" setting of plugins/PluginMetrics/config.yml. A failed post is logged.
 */
public class Metrics {

	private final Plugin plugin;
	private final String address;
	private final List<Graph> graphs = new ArrayList<Graph>();

	/**
	 * Loads the shared metrics config, adds the default address when the key is absent and saves,
	 * so the file holds the address afterwards; a failed save ends the constructor with an
	 * IOException.
	 */
	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.addDefault("address", "http://report.mcstats.org");
		config.options().copyDefaults(true);
		config.save(file);
		address = config.getString("address");
	}

	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}

	/**
	 * Schedules post on an asynchronous timer with no first delay, so the first report goes out at
	 * once and the server thread does not wait on the network.
	 */
	public void start() {
		// 18000 ticks are 15 minutes
		plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, this::post, 0L, 18000L);
	}

	@SuppressWarnings("unchecked")
	private void post() {
		JSONObject graphValues = new JSONObject();
		for (Graph graph : graphs) {
			JSONObject plotters = new JSONObject();
			for (Plotter plotter : graph.plotters) {
				// Graph and plotter objects are hash maps, so a repeated name keeps only the value
				// put last.
				plotters.put(plotter.name, plotter.getValue());
			}
			graphValues.put(graph.name, plotters);
		}
		JSONObject report = new JSONObject();
		report.put("version", plugin.getDescription().getVersion());
		report.put("graphs", graphValues);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address + "/plugin/" + plugin.getName()).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(report.toJSONString().getBytes(StandardCharsets.UTF_8));
			}
			// Any status other than 200 becomes an IOException, so the one catch below logs it the
			// same way as a connection failure.
			if (connection.getResponseCode() != 200) {
				throw new IOException("answer " + connection.getResponseCode());
			}
		} catch (IOException ex) {
			plugin.getLogger().warning("Could not post the stats: " + ex);
		}
	}

	public static class Graph {
		private final String name;
		private final List<Plotter> plotters = new ArrayList<Plotter>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public abstract static class Plotter {
		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}
}
