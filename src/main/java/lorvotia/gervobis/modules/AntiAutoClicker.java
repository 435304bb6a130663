/*
 * Flags left clicks into the air that follow the same player's previous one too closely, keyed by
 * player name. The first click only stores a timestamp. After that, each gap below
 * AutoClickerInMillis (default 51) raises the counter and cancels the click, and any longer gap
 * lowers it.
 */
package lorvotia.gervobis.modules;

import java.util.LinkedHashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class AntiAutoClicker extends Modules implements Listener {

	private LinkedHashMap<String, Long> click = new LinkedHashMap<String, Long>();
	private int cAutoClickerInMillis = 0;
	public AntiAutoClicker(ModuleType moduleType) {
	  super(moduleType);
	  Util.registerModule(this, this);
	  addDefault("AutoClickerInMillis", 51);
	  cAutoClickerInMillis = getModuleConfig().getInt("AutoClickerInMillis");
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent event) {
	  Player player = event.getPlayer();
	  if(ByPass.hasBypassGM(player))
		  return;
	  if(ByPass.checkPing(player))
		  return;
	  if(!(event.getAction() == Action.LEFT_CLICK_AIR)) return;
	  if(click.containsKey(player.getName())) {
		 Long pTime = click.get(player.getName());
		 Long bTime = System.currentTimeMillis() - pTime.longValue();
		 if(bTime < cAutoClickerInMillis) {
			 Util.getPlayerCounter(player).increase(getModuleType());
			 event.setCancelled(true);
		 } else {
			Util.getPlayerCounter(player).decrease(getModuleType());
		 }
	   }
	  // The time is stored even for a cancelled click, so gaps are always measured from the last
	  // click; clicks at 1000 and 1040 ms give 40 < 51 and are flagged.
	  click.put(player.getName(), Long.valueOf(System.currentTimeMillis()));
	}
   
}
