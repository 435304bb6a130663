package lorvotia.gervobis.events;

import lorvotia.gervobis.manager.FakePlayer;
import lorvotia.gervobis.util.DestroyReason;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FakePlayerDestroyEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private FakePlayer fakePlayer;

	public FakePlayerDestroyEvent(FakePlayer fakePlayer, DestroyReason destroyReason) {
		this.fakePlayer = fakePlayer;
	}

	public FakePlayer getFakePlayer() {
		return fakePlayer;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
