// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
	void registerOutgoingPluginChannel(Plugin plugin, String channel);
	void unregisterOutgoingPluginChannel(Plugin plugin);
	boolean isOutgoingChannelRegistered(Plugin plugin, String channel);
}
