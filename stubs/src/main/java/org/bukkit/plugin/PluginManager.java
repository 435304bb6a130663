// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
	void callEvent(Event event);
	void disablePlugin(Plugin plugin);
	Plugin getPlugin(String name);
}
