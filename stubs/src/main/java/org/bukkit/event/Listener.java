// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.event;

public interface Listener {
}
