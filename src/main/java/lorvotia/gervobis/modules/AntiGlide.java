/*
 * Detects falls that descend too evenly or at one fixed rate, using three per-player slots that
 * hold the vertical change of successive non-rising moves. A slot holding 0.0 counts as empty, and
 * each move fills the first empty slot. The counter is raised, when checkNotOnGround also holds,
 * for three equal non-zero values or for a single drop exactly equal to GlideChecker (default
 * -0.125) with air under the destination. A third slot filled without either lowers it, and the
 * slots are cleared once all three are filled.
 */
package lorvotia.gervobis.modules;

import java.util.HashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class AntiGlide extends Modules implements Listener {

  private HashMap<String, Double> lastLastDistance = new HashMap<String, Double>();
  private HashMap<String, Double> lastDistance = new HashMap<String, Double>();
  private HashMap<String, Double> nowDistance = new HashMap<String, Double>();
  private double cGlideChecker = 0;

  public AntiGlide(ModuleType moduleType) {
    super(moduleType);
    Util.registerModule(this, this);
	addDefault("GlideChecker", -0.125);
	cGlideChecker = getModuleConfig().getDouble("GlideChecker");
  }
	
  /**
   * Only the block under the player's feet and its four side neighbours are checked; all five must
   * be air, so a player next to any solid one of them is not flagged.
   */
  public boolean checkNotOnGround(Player player) {
    Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
	Block block2 = block.getRelative(BlockFace.EAST);
	Block block3 = block.getRelative(BlockFace.SOUTH);
	Block block4 = block.getRelative(BlockFace.WEST);
	Block block5 = block.getRelative(BlockFace.NORTH);
	return (block.getType() == Material.AIR) && 
		   (block2.getType() == Material.AIR) && 
		   (block3.getType() == Material.AIR) && 
		   (block4.getType() == Material.AIR) && 
		   (block5.getType() == Material.AIR);
	}
	
    @EventHandler
    public void onGlide(PlayerMoveEvent event) {
	  Player player = event.getPlayer();
	  Location location = player.getLocation();
      // Equal Y counts as not rising, so horizontal moves get through, but their change of 0.0
      // leaves the slots as they are.
      if (event.getTo().getY() > event.getFrom().getY()) {
	    return;
	  }
	  if (ByPass.hasBypassALL(player))
		return;
	  if (ByPass.isNearWeb(location))
		return;
	  if (player.hasPotionEffect(PotionEffectType.JUMP))
	    return;
	  if (player.hasPotionEffect(PotionEffectType.SPEED))
		return;
	  if (ByPass.isByPassClimbing(location))
		return;
	  if (Util.isGliding(player)) 
		return;
	  boolean glide = false;
	  if (!(lastLastDistance.containsKey(player.getName()))) {
		lastLastDistance.put(player.getName(), Double.valueOf(0.0D));
		lastDistance.put(player.getName(), Double.valueOf(0.0D));
		nowDistance.put(player.getName(), Double.valueOf(0.0D));
	  }
	  if (lastLastDistance.get(player.getName()).doubleValue() == 0.0D) {
		lastLastDistance.put(player.getName(), Double.valueOf(event.getTo().getY() - event.getFrom().getY()));
	  } else if (lastDistance.get(player.getName()).doubleValue() == 0.0D) {
		lastDistance.put(player.getName(), Double.valueOf(event.getTo().getY() - event.getFrom().getY()));
	  } else if (nowDistance.get(player.getName()).doubleValue() == 0.0D) {
		nowDistance.put(player.getName(), Double.valueOf(event.getTo().getY() - event.getFrom().getY()));
	  }
	  // Example: three drops of -0.08 fill the slots in turn; on the third all of them match, the
	  // slots are cleared and glide is set, so no decrease follows this move.
	  if ((lastLastDistance.get(player.getName()).equals(lastDistance.get(player.getName()))) && 
		  (lastDistance.get(player.getName()).equals(nowDistance.get(player.getName()))) && 
		  (lastLastDistance.get(player.getName()).doubleValue() != 0.0D)) {
		lastLastDistance.put(player.getName(), Double.valueOf(0.0D));
		lastDistance.put(player.getName(), Double.valueOf(0.0D));
		nowDistance.put(player.getName(), Double.valueOf(0.0D));
		glide = true;
	  }
	  // Both comparisons are exact, so a drop of -0.1250001 does not match the default threshold.
	  if (((event.getTo().getY() - event.getFrom().getY() == cGlideChecker) && 
			  (event.getTo().clone().subtract(0, 1, 0).getBlock().getType().equals(Material.AIR))) ||  
			  glide) {
		if (checkNotOnGround(player)) {
		  Util.getPlayerCounter(player).increase(getModuleType());
	    } 
	  } else if (nowDistance.get(player.getName()).doubleValue() != 0.0D) {
		Util.getPlayerCounter(player).decrease(getModuleType());
	  }	
	  if (nowDistance.get(player.getName()).doubleValue() != 0.0D) {
		lastLastDistance.put(player.getName(), Double.valueOf(0.0D));
	    lastDistance.put(player.getName(), Double.valueOf(0.0D));
	    nowDistance.put(player.getName(), Double.valueOf(0.0D));
	  }
   }
}
