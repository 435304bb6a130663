/*
 * Requires a player name in the shared Util.swingPacketInComing collection for every left click,
 * whether on air or on a block.
 */
package lorvotia.gervobis.modules;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class AntiNoSwing extends Modules implements Listener {

  public AntiNoSwing(ModuleType moduleType) {
	super(moduleType);
	Util.registerModule(this, this);
  }
  
  @EventHandler
  public void onSwing(PlayerInteractEvent event) {
	Player player = event.getPlayer();
	if(ByPass.hasBypassOP(player))
	  return;
	if(ByPass.checkPing(player))
		return;
	if((event.getAction() == Action.LEFT_CLICK_AIR) || (event.getAction() == Action.LEFT_CLICK_BLOCK)) {
	  // An entry that is present is consumed and lowers the counter, so each click needs its own;
	  // a click with none raises the counter and is cancelled.
	  if(Util.swingPacketInComing.contains(player.getName())) {
		Util.getPlayerCounter(player).decrease(getModuleType());
		Util.swingPacketInComing.remove(player.getName());
	  } else {
	    Util.getPlayerCounter(player).increase(getModuleType());
	    event.setCancelled(true);
	  }
	}	
  }
	
}
