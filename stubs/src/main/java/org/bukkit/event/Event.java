// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public String getEventName() { return getClass().getSimpleName(); }

	public abstract HandlerList getHandlers();

	// what Cancellable asks of the server's own cancellable events
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
