package lorvotia.gervobis;

import lorvotia.gervobis.events.MSKickEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// another plug-in's listener that cancels LorvoTia's kicks
public class CancelKicks implements Listener {
	/**
	 * KickBanTest defines this class in the plug-in's class loader, so this is the plug-in's own
	 * MSKickEvent.
	 */
	@EventHandler
	public void onKick(MSKickEvent event) {
		event.setCancelled(true);
	}
}
