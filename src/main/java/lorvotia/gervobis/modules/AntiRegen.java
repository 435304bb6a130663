/*
 * Flags natural health regeneration that comes too quickly, in non-peaceful worlds and only for
 * the EATING, REGEN and SATIATED reasons. Players with regeneration, instant health or health
 * boost effects are skipped. Qualifying events are taken in pairs per player name. The first
 * stores a timestamp, and the second compares its gap with RegenInMillis (default 490), raising
 * the counter and cancelling below it or lowering it otherwise.
 */
package lorvotia.gervobis.modules;

import java.util.LinkedHashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.Difficulty;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.potion.PotionEffectType;

public class AntiRegen extends Modules implements Listener {

  private LinkedHashMap<String, Long> time = new LinkedHashMap<String, Long>();
  private int cRegenInMillis = 0;
  
  public AntiRegen(ModuleType moduleType) {
	super(moduleType);
	Util.registerModule(this, this);
	addDefault("RegenInMillis", 490);
	cRegenInMillis = getModuleConfig().getInt("RegenInMillis");
  }
  
  @EventHandler
  public void onRegain(EntityRegainHealthEvent event) { 
	if(event.getEntity().getWorld().getDifficulty() == Difficulty.PEACEFUL) 
	  return;
	if(event.getRegainReason() == EntityRegainHealthEvent.RegainReason.EATING || 
	    event.getRegainReason() == EntityRegainHealthEvent.RegainReason.REGEN || 
	    event.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED) {
	  if(!(event.getEntity() instanceof Player))
	    return;
	  Player player = (Player)event.getEntity();
	  if(ByPass.hasBypassALL(player))
	    return;
	  if(ByPass.checkPing(player))
		return;
	  if(player.hasPotionEffect(PotionEffectType.REGENERATION) || 
	      player.hasPotionEffect(PotionEffectType.HEAL) || 
	      player.hasPotionEffect(PotionEffectType.HEALTH_BOOST)) 
	    return;
	  if(!(time.containsKey(player.getName())))
		time.put(player.getName(), System.currentTimeMillis());
	  else {
	    long pTime = time.get(player.getName());
	    long bTime = System.currentTimeMillis() - pTime; 
	    // Both branches remove the stamp, so the next event starts a new pair; events at 0 and 300
	    // ms are flagged, and a third at 800 ms only stores a time.
	    if (bTime < cRegenInMillis) {
	      Util.getPlayerCounter(player).increase(getModuleType());
	      event.setCancelled(true);
	      time.remove(player.getName());
	    } else {
	      Util.getPlayerCounter(player).decrease(getModuleType());
	      time.remove(player.getName());
	    } 
	  }
    } 
  }
}
