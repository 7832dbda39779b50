// Stand-in for Bukkit's scheduler: asynchronous timer tasks on a background thread, a tick being 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(1, r -> {
		Thread t = new Thread(r, "async-tasks");
		t.setDaemon(true);
		return t;
	});

	/**
	 * Ignores the plugin argument and returns no BukkitTask, unlike Bukkit, which returns one for
	 * cancelling.
	 */
	public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		pool.scheduleAtFixedRate(() -> {
			try {
				task.run();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	public void shutdown() {
		pool.shutdownNow();
	}
}
