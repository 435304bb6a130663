/*
 * On each entity hit by a player, compares the straight-line distance between the attacker's and
 * the victim's locations with ReachDistance (default 4). A longer hit raises the counter, is
 * cancelled and restarts the run of legal hits. noReach, keyed by attacker name, makes legal hits
 * lower the counter only on every second one in a row.
 */
package lorvotia.gervobis.modules;

import java.util.HashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class AntiReach extends Modules implements Listener {

  private double cReachDistance = 0.0D;
  
  public HashMap<String, Integer> noReach = new HashMap<String, Integer>();
  
  public AntiReach(ModuleType moduleType) {
    super(moduleType);
    Util.registerModule(this, this);
    addDefault("ReachDistance", 4D);
    cReachDistance = getModuleConfig().getDouble("ReachDistance");
  }
  
  @EventHandler
  public void onDamage(EntityDamageByEntityEvent event) {
	if(!(event.getDamager() instanceof Player))
	  return;
	Player attacker = (Player)event.getDamager();
	Entity victim = event.getEntity();
	if(ByPass.hasBypassALL(attacker))
	  return;
	Location locAttacker = attacker.getLocation().clone();
	Location locVictim = victim.getLocation().clone();
	double distance = Math.sqrt(locAttacker.distanceSquared(locVictim)); 
	if(distance > cReachDistance) {
	  Util.getPlayerCounter(attacker).increase(ModuleType.REACH);
	  event.setCancelled(true);
	  noReach.remove(attacker.getName());
	} else { 
	  // Example: legal, legal, too far, legal stores a mark, then lowers the counter and clears
	  // the mark, then raises it, then stores a mark again.
	  if(!noReach.containsKey(attacker.getName()))
		noReach.put(attacker.getName(), Integer.valueOf(1));
	  else {
	    noReach.remove(attacker.getName());
	    Util.getPlayerCounter(attacker).decrease(ModuleType.REACH);
	  }
	}
  }
  
}
