/*
 * Bukkit event that carries a FakePlayer and the DestroyReason given for it; both are set once in
 * the constructor and only read back afterwards.
 */
package lorvotia.gervobis.events;

import lorvotia.gervobis.manager.FakePlayer;
import lorvotia.gervobis.util.DestroyReason;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FakePlayerDestroyEvent extends Event {

	/**
	 * One list shared by every instance: getHandlers and getHandlerList both return it, because
	 * Bukkit looks up handlers through the static method.
	 */
	private static final HandlerList handlers = new HandlerList();

	private FakePlayer fakePlayer;
	private DestroyReason destroyReason;

	public FakePlayerDestroyEvent(FakePlayer fakePlayer, DestroyReason destroyReason) {
		this.fakePlayer = fakePlayer;
		this.destroyReason = destroyReason;
	}

	public FakePlayer getFakePlayer() {
		return fakePlayer;
	}

	public DestroyReason getDestroyReason() {
		return destroyReason;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
