// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();
	UUID getUniqueId();
	boolean isOnline();
	boolean isOp();
	boolean isBanned();
	void setBanned(boolean banned);
}
