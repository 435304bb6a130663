// Stand-in for CraftBukkit 1.8.8 (v1_8_R3), the server that loads LorvoTia (see README).
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

// Runs each task once its tick comes; the server calls tick() 20 times a second (tests call it themselves).
public class CraftScheduler implements BukkitScheduler {
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private final ExecutorService async = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "Craft Scheduler Thread");
		thread.setDaemon(true);
		return thread;
	});
	private long currentTick;
	private int ids;

	private class Task implements BukkitTask, Runnable {
		final int id = ++ids;
		final Plugin plugin;
		final Runnable task;
		final long period;
		final boolean sync;
		long next;

		Task(Plugin plugin, Runnable task, long delay, long period, boolean sync) {
			this.plugin = plugin;
			this.task = task;
			this.next = currentTick + Math.max(1, delay);
			this.period = period;
			this.sync = sync;
		}

		public void run() {
			try {
				task.run();
			} catch (Throwable e) {
				System.out.println("Task #" + id + " for " + plugin.getName() + " generated an exception: " + e);
				e.printStackTrace(System.out);
			}
		}
	}

	private Task schedule(Task task) {
		tasks.add(task);
		return task;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(new Task(plugin, task, delay, 0, true));
	}

	/**
	 * A period of 0 or less runs the task once and drops it, while CraftBukkit treats a period of
	 * 0 as 1 and runs the task every tick.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(new Task(plugin, task, delay, period, true)).id;
	}

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(new Task(plugin, task, delay, period, false)).id;
	}

	public void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }

	public void tick() {
		currentTick++;
		for (Task task : tasks) {
			if (task.next > currentTick || !tasks.contains(task)) continue;
			if (task.period > 0) task.next += task.period; else tasks.remove(task);
			if (task.sync) task.run(); else async.execute(task);
		}
	}

	public void shutdown() { async.shutdown(); }
}
