// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityShootBowEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final LivingEntity entity;
	private final float force;

	/**
	 * Holds no bow or projectile, both of which Bukkit's event carries.
	 */
	public EntityShootBowEvent(LivingEntity shooter, float force) {
		this.entity = shooter;
		this.force = force;
	}

	public LivingEntity getEntity() { return entity; }
	public float getForce() { return force; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
