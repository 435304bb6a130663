/*
 * Static glue between checks and the server: it reads a module's "Check" flag, turns kick and ban
 * decisions into plugin events, and broadcasts messages. Announcements always reach the console
 * and reach players as ByPass.isOP and the Vars flags allow. syncAction defers a kick or ban to a
 * scheduled task that fires the same events one tick later.
 */
package lorvotia.gervobis.manager;

import lorvotia.gervobis.config.ModuleConfig;
import lorvotia.gervobis.events.MSBanEvent;
import lorvotia.gervobis.events.MSKickEvent;
import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.util.Action;
import lorvotia.gervobis.util.Vars;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Manager {

	public static boolean checkModule (ModuleConfig mConfig) {
		return mConfig.getModuleConfig().getBoolean("Check");
	}

	/**
	 * Index form for modules whose configuration is split into numbered sections read through
	 * getModuleConfig(index).
	 */
	public static boolean checkModule (ModuleConfig mConfig, int index) {
		return mConfig.getModuleConfig(index).getBoolean("Check");
	}
	/**
	 * Only fires the event; any actual kick is left to listeners of MSKickEvent.
	 */
	public static void kick(Player player, ModuleType type) {
		Bukkit.getPluginManager().callEvent(new MSKickEvent(type, player));
	}

	public static void ban(Player player, ModuleType type) {
		Bukkit.getPluginManager().callEvent(new MSBanEvent(type, player));
	}

	/**
	 * Players receive the message only if ByPass.isOP is true for them; the console receives it
	 * every time.
	 */
	public static void announce(String msg) {
		for (final Player player : Bukkit.getOnlinePlayers()) {
			if (ByPass.isOP(player)) {
				player.sendMessage(msg);
			}
		}
		Bukkit.getConsoleSender().sendMessage(msg);
	}
	
	public static void announceKick(String msg) {
		for (final Player player : Bukkit.getOnlinePlayers()) {
			// When Vars.isAnnounceKickToAll() is true, every online player receives the message,
			// not just privileged ones.
			if (ByPass.isOP(player) || Vars.isAnnounceKickToAll()) {
				player.sendMessage(msg);
			}
		}
		Bukkit.getConsoleSender().sendMessage(msg);
	}
	
	public static void announceBan(String msg) {
		for (final Player player : Bukkit.getOnlinePlayers()) {
			if (ByPass.isOP(player) || Vars.isAnnounceBanToAll()) {
				player.sendMessage(msg);
			}
		}
		Bukkit.getConsoleSender().sendMessage(msg);
	}
	
	/**
	 * Bukkit runs tasks from runTaskLater on the main server thread, so the events fire there one
	 * tick later even when the caller runs elsewhere. Any action other than KICK or BAN does
	 * nothing.
	 */
	public static void syncAction(final Action action, final Player player, final ModuleType type) {
		Bukkit.getScheduler().runTaskLater(LorvoTia.getInstance(), new Runnable() {

			@Override
			public void run() {
				if (action.equals(Action.KICK)) {
					Manager.kick(player, type);
				} 
				if (action.equals(Action.BAN)) {
					Manager.ban(player, type);
				}
			}
		}, 1L);
	}
}
