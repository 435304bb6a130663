/*
 * Flags full-power bow shots fired too soon after the same player's previous full-power shot,
 * keyed by name. A gap below FastBowInMillis (default 500) raises the counter and cancels the
 * shot; a longer gap lowers it.
 */
package lorvotia.gervobis.modules;

import java.util.LinkedHashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;

public class AntiFastBow extends Modules implements Listener {
  
  private LinkedHashMap<String, Long> time = new LinkedHashMap<String, Long>();
  private int cFastBowInMillis = 0;
  
  public AntiFastBow(ModuleType moduleType) {
	super(moduleType);
	Util.registerModule(this, this);
	addDefault("FastBowInMillis", 500);
	cFastBowInMillis = getModuleConfig().getInt("FastBowInMillis");
  }
	  
  @EventHandler
  public void onShoot(EntityShootBowEvent event) {
	if(!(event.getEntity() instanceof Player))
	  return;
	Player player = (Player) event.getEntity();
	if(ByPass.hasBypassGM(player))
	  return;
	if(ByPass.checkPing(player))
		return;
	// Only shots at exactly full force are timed or recorded, so partly drawn shots neither count
	// nor reset the interval.
	if(event.getForce() != 1.0F)
	  return;
	if(time.containsKey(player.getName())) {
	  long pTime = time.get(player.getName());
	  long bTime = System.currentTimeMillis() - pTime;
	  if(bTime < cFastBowInMillis) {
	    Util.getPlayerCounter(player).increase(getModuleType());
	    event.setCancelled(true); 
	  } else {
	    Util.getPlayerCounter(player).decrease(getModuleType());
	  }
	}
	// Cancelled shots still refresh the stamp; shots at 0 and 300 ms are 300 < 500 apart and
	// flagged.
	time.put(player.getName(), System.currentTimeMillis());
  }

  
}
