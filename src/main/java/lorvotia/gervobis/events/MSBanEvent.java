/*
 * A cancellable Bukkit event that carries a player and a module type; every instance shares one
 * static HandlerList, which both getHandlers and the static getHandlerList return.
 */
package lorvotia.gervobis.events;

import lorvotia.gervobis.manager.ModuleType;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MSBanEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();

	private ModuleType type;
	private Player player;
	private boolean cancelled;

	public MSBanEvent(ModuleType type, Player player) {
		this.type = type;
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * Enum.valueOf throws IllegalArgumentException when EnumHack has no constant with the module
	 * type's name.
	 */
	public EnumHack getHack() {
		return EnumHack.valueOf(type.name());
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
