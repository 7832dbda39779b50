/*
 * Registers plugin statistics graphs and starts submission when the plugin's metrics flag is set.
 * The Achievements graph is added only when achievements exist. The Locale graph reports 1 under
 * the current language name, so it should run after the messages are loaded.
 */
package me.anonym6000.achievementsplus.util;

import java.io.IOException;
import java.util.logging.Level;

import me.anonym6000.achievementsplus.AchievementsPlus;
import me.anonym6000.achievementsplus.messages.MessageManager;

public class MetricsUtil {
	private static AchievementsPlus plugin = AchievementsPlus.getInstance();
	
	public static void loadMetrics() {
		Metrics metrics = null;

		if (!plugin.metrics)
			return;

		try {
			metrics = new Metrics(AchievementsPlus.getInstance());

			// ACHIEVEMENTS GRAPH
			if (plugin.achievementList.size() != 0) {
				Metrics.Graph createdAchievementsGraph = metrics
						.createGraph("Achievements");

				createdAchievementsGraph.addPlotter(new Metrics.Plotter("Achievements") {
					@Override
					public int getValue() {
						// Read each time a sample is taken, so later changes to the map are
						// reported.
						return AchievementsPlus.getInstance().achievementList
								.size();
					}
				});
			}

			// LOCALE GRAPH
			Metrics.Graph usedLangGraph = metrics.createGraph("Locale");

			// The language name is fixed when the plotter is created.
			usedLangGraph.addPlotter(new Metrics.Plotter(MessageManager.language_full) {
				@Override
				public int getValue() {
					return 1;
				}
			});

			metrics.start();
			plugin.getLogger().log(Level.INFO, "Metrics enabled.");
		} catch (IOException ex) {
			// If an IOException occurs, metrics are never started, and only a warning is logged.
			plugin.getLogger().log(Level.WARNING, "Could not submit the stats");
		}
	}
}
