/*
 * Flags food-level gains that follow the previous gain too closely, keyed by player name. Each new
 * level is compared with the last one seen. Once a first gain has stored a time, a gap of
 * FastEatInMillis (default 1000) or less raises the counter and cancels the change, while a longer
 * gap lowers it. Right-clicking a cake marks a player so that their next food-level event is
 * skipped.
 */
package lorvotia.gervobis.modules;

import java.util.HashMap;
import java.util.LinkedList;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffectType;

public class AntiFastEat extends Modules implements Listener {

  private HashMap<String, Integer> lastFoodLevel = new HashMap<String, Integer>();
  private HashMap<String, Long> time = new HashMap<String, Long>();
  private LinkedList<String> cakeByPass = new LinkedList<String>();
  private int cFastEatInMillis = 0;
  
  public AntiFastEat(ModuleType moduleType) { 
	super(moduleType);
	Util.registerModule(this, this);
	addDefault("FastEatInMillis", 1000);
	cFastEatInMillis = getModuleConfig().getInt("FastEatInMillis");
  }
	  
  @EventHandler
  public void onFoodLevelChange(FoodLevelChangeEvent event) {
	if(!(event.getEntity() instanceof Player))
	  return;
		
	Player player = (Player) event.getEntity();
	if(ByPass.hasBypassALL(player))
	  return;
		
	if(player.hasPotionEffect(PotionEffectType.SATURATION))
	  return;
		
	// The cake mark is spent on the next food-level event of any kind, and that event's level is
	// not stored, so the following change is compared with the level from before the cake.
	if(cakeByPass.contains(player.getName())) {
	  cakeByPass.remove(player.getName());
	  return;
	}
		
	// Seeding with the event's own level makes a player's first observed event compare equal and
	// count as no gain.
	if(!(lastFoodLevel.containsKey(player.getName())))
	  lastFoodLevel.put(player.getName(), Integer.valueOf(event.getFoodLevel()));
		
	double lFoodLevel = lastFoodLevel.get(player.getName());
	  
	if(event.getFoodLevel() > lFoodLevel) { 
	  if(!(time.containsKey(player.getName())))
		time.put(player.getName(), System.currentTimeMillis());
	  else {
		long pTime = time.get(player.getName());
		long bTime = System.currentTimeMillis() - pTime;
		// The stamp moves to every gain, flagged or not, so gains at 0, 800 and 2000 ms give gaps
		// of 800 (flagged) and 1200 (lowered).
		time.put(player.getName(), System.currentTimeMillis());
		if (bTime <= cFastEatInMillis) {
		  Util.getPlayerCounter(player).increase(ModuleType.FASTEAT);
		  event.setCancelled(true);
		} else {
		  Util.getPlayerCounter(player).decrease(ModuleType.FASTEAT);
		}
	  }
	}
	lastFoodLevel.put(player.getName(), Integer.valueOf(event.getFoodLevel()));
  }
  
  @EventHandler
  public void onInteract(PlayerInteractEvent event) {
	if (!(event.getAction() == Action.RIGHT_CLICK_BLOCK))
	  return;

	if (event.getClickedBlock().getType() == Material.CAKE_BLOCK) {
	  Player p = event.getPlayer();
	  if (!(cakeByPass.contains(p.getName())))
		cakeByPass.add(p.getName());
	  }
	}
}
