// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FoodLevelChangeEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Entity entity;
	private final int level;

	/**
	 * The level is fixed here, while Bukkit's event lets listeners change it.
	 */
	public FoodLevelChangeEvent(Entity what, int level) {
		this.entity = what;
		this.level = level;
	}

	public Entity getEntity() { return entity; }
	public int getFoodLevel() { return level; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
