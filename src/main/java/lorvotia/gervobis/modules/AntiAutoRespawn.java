/*
 * Flags respawns that come too soon after death: onDie stores the death time per Player, and
 * onRespawn compares the gap with AutoRespawnInMillis (default 800). A gap of 800 ms or less
 * raises the counter; a longer gap changes nothing, since this module never lowers it.
 */
package lorvotia.gervobis.modules;

import java.util.LinkedHashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class AntiAutoRespawn extends Modules implements Listener {

  private LinkedHashMap<Player, Long> time = new LinkedHashMap<Player, Long>();
  private int cAutoRespawnInMillis = 0;
  public AntiAutoRespawn(ModuleType moduleType) {
	super(moduleType);
	Util.registerModule(this, this);
	addDefault("AutoRespawnInMillis", 800);
	cAutoRespawnInMillis = getModuleConfig().getInt("AutoRespawnInMillis");
  }
	
  @EventHandler
  public void onDie(PlayerDeathEvent e) {
   time.put(e.getEntity(), System.currentTimeMillis());
  }
	
  @EventHandler
  public void onRespawn(PlayerRespawnEvent event) {
	if(ByPass.hasBypassOP(event.getPlayer()))
		return;
    if(ByPass.checkPing(event.getPlayer()))
		return;
	// The entry is removed after one respawn, so each death is judged once; a bypassed or
	// high-ping respawn returns earlier and leaves the entry until the next death overwrites it or
	// the player quits.
	if(time.containsKey(event.getPlayer())) {
	  long pTime = time.get(event.getPlayer());
	  long bTime = System.currentTimeMillis() - pTime;
	  if(bTime <= cAutoRespawnInMillis) {
		Util.getPlayerCounter(event.getPlayer()).increase(getModuleType());
	  }
	  time.remove(event.getPlayer());
	}
  }

  // a player who leaves while dead comes back as another Player
  @EventHandler
  public void onQuit(PlayerQuitEvent event) {
	time.remove(event.getPlayer());
  }
}
