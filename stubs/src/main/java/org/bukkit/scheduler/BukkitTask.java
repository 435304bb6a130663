// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.scheduler;

/**
 * Empty here; Bukkit's task also offers getTaskId and cancel.
 */
public interface BukkitTask {
}
