// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
	int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
	void cancelTasks(Plugin plugin);
}
