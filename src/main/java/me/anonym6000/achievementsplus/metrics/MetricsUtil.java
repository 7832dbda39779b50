/*
 * Registers plugin statistics with the Metrics helper, only when the plugin's metrics flag is set:
 * an achievement-count graph and a locale graph, then starts submission.
 */
package me.anonym6000.achievementsplus.metrics;

import java.io.IOException;
import java.util.logging.Level;

import me.anonym6000.achievementsplus.AchievementsPlus;
import me.anonym6000.achievementsplus.util.Metrics;

public class MetricsUtil {
    /**
     * Read once when the class loads, so the plugin instance must already exist before MetricsUtil
     * is first touched.
     */
    private static AchievementsPlus plugin = AchievementsPlus.getInstance();

    public static void loadMetrics() {
        Metrics metrics = null;

        if (!plugin.metrics)
            return;
        try {
            metrics = new Metrics(AchievementsPlus.getInstance());

            // The list is checked only here; the plotter reads the live size on each call.
            if (plugin.achievementList.size() != 0) {
                Metrics.Graph createdAchievementsGraph = metrics.createGraph("Achievements");
                createdAchievementsGraph.addPlotter(new Metrics.Plotter("Achievements") {
                    @Override
                    public int getValue() {
                        return AchievementsPlus.getInstance().achievementList.size();
                    }

                });
            }
            Metrics.Graph usedLangGraph = metrics.createGraph("Locale");
            // Each server reports a value of 1 under its full language name.
            usedLangGraph.addPlotter(new Metrics.Plotter(plugin.language_full) {
                @Override
                public int getValue() {
                    return 1;
                }
            });
            metrics.start();
            plugin.getLogger().log(Level.INFO, "Metrics enabled");
        } catch (IOException ex) {
            plugin.getLogger().log(Level.WARNING, "Could not submit the stats");
        }
    }
}
