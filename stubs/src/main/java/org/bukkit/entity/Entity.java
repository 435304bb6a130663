// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();
	World getWorld();
	boolean isOnGround();
	Entity getVehicle();
	boolean isInsideVehicle();
}
