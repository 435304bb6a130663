// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Material getType();
	int getTypeId();
	void setType(Material type);
	Block getRelative(int modX, int modY, int modZ);
	Block getRelative(BlockFace face);
	boolean isLiquid();
	int getX();
	int getY();
	int getZ();
	Location getLocation();
}
