/*
 * On join, sets up the player's PlayerCounter, adds the player to the packet injector and gives a
 * new player a stored kick count of 0. On login, refuses entry to players whose PlayerData ban
 * flag is still set, showing the stored reason.
 */
package lorvotia.gervobis.events;

import lorvotia.gervobis.config.PlayerData;
import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerJoin implements Listener {
	
	public PlayerJoin() {
		Bukkit.getPluginManager().registerEvents(this, LorvoTia.getInstance());
	}
	
	@EventHandler
	private void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		Util.registerPlayerCounter(player);
		
		// With no braces, only the packet injector line depends on isOnline, and the kick-count
		// seeding below always runs.
		if(player.isOnline())		
		  Util.packetInjector.addPlayer(player);
		  
		  
		  // Seeding 0 here lets PlayerData.addKick and KickBan's count lookup work for a player
		  // who has never been kicked.
		  if(PlayerData.getKicks(player.getUniqueId()) == null)
			  PlayerData.setKicks(player.getUniqueId(), 0);

	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent event){
		Player player = event.getPlayer();
		// clear the stored ban once the server ban has been lifted
		if(!player.isBanned()){
			PlayerData.setBanned(player.getUniqueId(), false);
		}
		// The flag was just cleared for any player the server does not report as banned, so only
		// players still banned on the server are refused here, with the reason KickBan stored.
		if(PlayerData.getBanned(player.getUniqueId())){
			String reason = PlayerData.getReason(player.getUniqueId());
			event.disallow(PlayerLoginEvent.Result.KICK_OTHER, reason);
		}
	}
	
}
