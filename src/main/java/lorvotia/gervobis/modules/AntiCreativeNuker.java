/*
 * Measures the time between consecutive block breaks of each player, keyed by name, for every
 * break that the op and ping checks do not skip. A gap below BlockDestroyInMillis (default 6)
 * raises the counter and a longer one lowers it; the break itself is never cancelled.
 */
package lorvotia.gervobis.modules;

import java.util.LinkedHashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class AntiCreativeNuker extends Modules implements Listener {

  private LinkedHashMap<String, Long> time = new LinkedHashMap<String, Long>();
  private int cBlockDestroyInMillis = 0;

  public AntiCreativeNuker(ModuleType moduleType) {
	super(moduleType);
	Util.registerModule(this, this);
	addDefault("BlockDestroyInMillis", Integer.valueOf(6));
	cBlockDestroyInMillis = getModuleConfig().getInt("BlockDestroyInMillis");
  }
	
  @EventHandler
  public void onBlockBreak(BlockBreakEvent event) {
	Player player = event.getPlayer();
	if(ByPass.hasBypassOP(player))
	  return;
	if(ByPass.checkPing(player))
		return;
	if(time.containsKey(player.getName())) {
	  long pTime = time.get(player.getName());
	  long bTime = System.currentTimeMillis() - pTime;
	  if(bTime < cBlockDestroyInMillis) {
		Util.getPlayerCounter(player).increase(getModuleType());
	  } else {
		Util.getPlayerCounter(player).decrease(getModuleType());
	  }
	}
	// Every break refreshes the stamp, so breaks at 0 and 4 ms give a 4 ms gap and are flagged,
	// and a third break is measured from 4.
	time.put(player.getName(), System.currentTimeMillis());
  }
}
