// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	Block getBlockAt(int x, int y, int z);
	Block getBlockAt(Location location);
	Difficulty getDifficulty();
}
