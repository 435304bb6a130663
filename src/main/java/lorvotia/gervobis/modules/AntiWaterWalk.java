/*
 * A move listener that raises the player's counter for this module on a level move that changes X
 * or Z over a liquid block, where ByPass.isNotInLiquid holds. Any other move lowers the counter.
 * Moves by exempt players, and targets on lily pads, return earlier and leave the counter as it
 * is.
 */
package lorvotia.gervobis.modules;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiWaterWalk extends Modules implements Listener {

  public AntiWaterWalk(ModuleType moduleType) {
	super(moduleType);
	Util.registerModule(this, this);
  }
	
  @EventHandler
  public void onMove(PlayerMoveEvent event) {
	Player player = event.getPlayer();
	Location from = event.getFrom();
	Location to = event.getTo();
	if(ByPass.hasBypassALL(player))
	  return;
	if(ByPass.checkPing(player))
		return;
	if(ByPass.isOnBlock(to, Material.WATER_LILY))
	  return;
	// clone keeps subtract from shifting the event's own target. Example: a move from (3.5, 63,
	// 7.5) to (3.8, 63, 7.5) with water at y 62 raises the counter, while turning the head alone
	// changes neither X nor Z and lowers it.
	if((to.getY() == from.getY()) &&
	    ((to.getX() != from.getX()) || (to.getZ() != from.getZ())) &&
	    to.clone().subtract(0, 1, 0).getBlock().isLiquid() &&
	    ByPass.isNotInLiquid(to)) {
	  Util.getPlayerCounter(player).increase(getModuleType());
	} else {
	  Util.getPlayerCounter(player).decrease(getModuleType());
	}
  }
}
