/*
 * Stateless static predicates that movement and combat checks use to decide whether a player
 * should be exempt or whether their surroundings explain unusual movement. The exemption methods
 * test a fixed chain of conditions: the "lorvotia.allow" permission, op status, game mode, allowed
 * flight and vehicles; the first condition that holds returns true. The location helpers sample a
 * plus-shaped set of five blocks, the block itself and its north, east, south and west neighbours,
 * either at the given location's level or one block below it. Every result reflects the live world
 * and player state at the moment of the call.
 */
package lorvotia.gervobis.manager;

import lorvotia.gervobis.util.Vars;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class ByPass {
	/**
	 * True for holders of the "lorvotia.allow" permission or for operators; game mode is ignored.
	 * Manager uses this to pick who receives announcements.
	 */
	public static boolean isOP(Player player) {
    	if (player.hasPermission("lorvotia.allow")) {
			return true;
		} else if (player.isOp()) {
       	 return true;
        }
        return false;
    }
	
	/**
	 * True only when the block at the player's feet is a ladder or a vine and the player is not on
	 * the ground; standing at the foot of a ladder returns false.
	 */
	public static boolean isClimbing(Player player) {
		if (player.getLocation().getBlock().getType() != Material.LADDER && player.getLocation().getBlock().getType() != Material.VINE) {
			return false;
		}
		else if (player.isOnGround()) {
			return false;
		}
		else return true;
	}
	
	/**
	 * Exempts creative players in addition to permission holders and operators, but spectators are
	 * still checked.
	 */
	public static boolean hasBypassNormal(Player player) {
		if (player.hasPermission("lorvotia.allow")) {
			return true;
		}else if (player.getGameMode() == GameMode.CREATIVE){
			return true;
		}
		else if (player.isOp()) {
       	 return true;
        }
        return false;
	}
	
	/**
	 * Same conditions as isOP.
	 */
	public static boolean hasBypassOP(Player player) {
		if (player.hasPermission("lorvotia.allow")) {
			return true;
		} else if (player.isOp()) {
       	 return true;
        }
        return false;
	}


	/**
	 * True only when the ping falls in the half-open range from Vars.MaxPingToCheck up to 1000.
	 * For example, with a threshold of 200, a ping of 250 gives true, while 150 or 1200 give
	 * false.
	 */
	public static boolean checkPing(Player player) {
		int ping = PingPlayer.getPlayerPing(player);
		if (ping >= Vars.MaxPingToCheck && ping < 1000)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Extends hasBypassNormal with spectator mode; the conditions are tried in order and the first
	 * match returns true.
	 */
	public static boolean hasBypassGM(Player player) {
		if (player.hasPermission("lorvotia.allow")) {
			return true;
		}else if (player.getGameMode() == GameMode.CREATIVE){
			return true;
		}
		else if (player.getGameMode() == GameMode.SPECTATOR){
			return true;
		}
		else if (player.isOp()) {
       	 return true;
        }
        return false;
	}
	
	/**
	 * The widest exemption: it adds allowed flight and riding a vehicle to the permission, op and
	 * creative or spectator checks.
	 */
	public static boolean hasBypassALL(Player player) {
		if (player.hasPermission("lorvotia.allow")) {
			return true;
		}else if (player.getGameMode() == GameMode.CREATIVE){
			return true;
		}
		else if (player.getGameMode() == GameMode.SPECTATOR){
			return true;
		}
		else if (player.isOp()) {
       	 return true;
        }
		else if (player.getAllowFlight()) {
       	 return true;
        }
		else if (player.getVehicle() != null) {
       	 return true;
        }
		else if (player.isInsideVehicle()) {
       	 return true;
        }
        return false;
	}
	
	/**
	 * Same as hasBypassALL but without the vehicle tests, so a player who is riding something is
	 * still checked.
	 */
	public static boolean hasBypassALLNoVehicle(Player player) {
		if (player.hasPermission("lorvotia.allow")) {
			return true;
		}else if (player.getGameMode() == GameMode.CREATIVE){
			return true;
		}
		else if (player.getGameMode() == GameMode.SPECTATOR){
			return true;
		}
		else if (player.isOp()) {
       	 return true;
        }
		else if (player.getAllowFlight()) {
       	 return true;
        }
        return false;
	}

	/**
	 * Steps along a straight line of five blocks from the eye in the look direction and returns
	 * true at the first sampled point whose block matches type.
	 */
	public static boolean isBlockInSight(final Player player, final Material type)
    {
    	Location pointA = player.getEyeLocation();
    	Location pointB = player.getEyeLocation().add(player.getEyeLocation().getDirection().normalize().multiply(5));
    	int numberOfPointsBetweenAAndB = 12;
    	World tempWorld = pointA.getWorld();
    	int timeIterated = 0;
    	double xIncrement = 0;
    	double yIncrement = 0;
    	double zIncrement = 0;
    	double currentX = 0;
    	double currentY = 0;
    	double currentZ = 0;
    	
    	// Twelve samples are taken, the first at the eye and the rest 5/12 ≈ 0.42 blocks apart.
    	// The last sample sits about 4.58 blocks out, so the end point at exactly 5 blocks is
    	// never sampled itself.
    	for (int i = 0; i < numberOfPointsBetweenAAndB; i++) {
    	    if (timeIterated > numberOfPointsBetweenAAndB) {
    	        return false;
    	    }

    	    if (timeIterated == 0) {
    	        currentX = pointA.getX();
    	        currentY = pointA.getY();
    	        currentZ = pointA.getZ();
    	        // Each increment is the eye minus the far point, divided by 12, so subtracting it
    	        // on later passes moves toward the far point.
    	        xIncrement = (currentX - pointB.getX()) / numberOfPointsBetweenAAndB;
    	        yIncrement = (currentY - pointB.getY()) / numberOfPointsBetweenAAndB;
    	        zIncrement = (currentZ - pointB.getZ()) / numberOfPointsBetweenAAndB;
    	        final Location thisLoc = new Location(tempWorld, currentX, currentY, currentZ);
        	    final Block block = tempWorld.getBlockAt(thisLoc);
    	        if (block.getType() == type) {
    	            return true;
    	        }
    	        timeIterated++;
    	    } else {
    	        currentX -= xIncrement;
    	        currentY -= yIncrement;
    	        currentZ -= zIncrement;
    	        final Location thisLoc = new Location(tempWorld, currentX, currentY, currentZ);
        	    final Block block = tempWorld.getBlockAt(thisLoc);
    	        if (block.getType() == type) {
    	            return true;
    	        }
    	        timeIterated++;
    	    }
    	}
    	return false;
    }
	
	/**
	 * Looks one block below the location, at that block and its four horizontal neighbours; any
	 * one of the five matching mat gives true.
	 */
	public static boolean isStandingOnBlock(final Location location, final Material mat) {
        Block block = location.clone().getBlock().getRelative(0, -1, 0);
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       if (block.getType() != mat && b1.getType() != mat && b2.getType() != mat && b3.getType() != mat && b4.getType() != mat) {
    	   return false;
        } else {
            return true;
        }
    }
	
	/**
	 * Same five-block test as isStandingOnBlock, but at the location's own level rather than one
	 * block below.
	 */
	public static boolean isOnBlock(final Location location, final Material mat) {
        final Block block = location.clone().getBlock();
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       if (block.getType() != mat && b1.getType() != mat && b2.getType() != mat && b3.getType() != mat && b4.getType() != mat) {
    	   return false;
        } else {
            return true;
        }
    }
	
	/**
	 * True if any of the five blocks at the location's level is liquid; isNotInLiquid returns
	 * exactly the opposite.
	 */
	public static boolean isInLiquid(final Location location) {
        final Block block = location.clone().getBlock();
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       if (!block.isLiquid() && !b1.isLiquid() && !b2.isLiquid() && !b3.isLiquid() && !b4.isLiquid()) {
    	   return false;
        } else {
            return true;
        }
    }
	
	public static boolean isNotInLiquid(final Location location) {
        final Block block = location.clone().getBlock();
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       if (!block.isLiquid() && !b1.isLiquid() && !b2.isLiquid() && !b3.isLiquid() && !b4.isLiquid()) {
    	   return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Liquid test on the five blocks one level below the location; true only when none of them is
	 * liquid.
	 */
	public static boolean isNotOnLiquid(final Location location) {
        final Block block = location.clone().getBlock().getRelative(0, -1, 0);
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       if (!block.isLiquid() && !b1.isLiquid() && !b2.isLiquid() && !b3.isLiquid() && !b4.isLiquid()) {
    	   return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Opposite of isNotOnLiquid: true when any of the five blocks below the location is liquid.
	 */
	public static boolean isOnLiquid(final Location location) {
        final Block block = location.clone().getBlock().getRelative(0, -1, 0);
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       if (!block.isLiquid() && !b1.isLiquid() && !b2.isLiquid() && !b3.isLiquid() && !b4.isLiquid()) {
    	   return false;
        } else {
            return true;
        }
    }
	
	/**
	 * Tests the five blocks one level below against thirteen stair materials and then against
	 * block type id 203; the first material found anywhere in the plus returns true.
	 */
	public static boolean isOnStair(final Location location) {
        final Material type2 = Material.WOOD_STAIRS;
        final Material type3 = Material.COBBLESTONE_STAIRS;
        final Material type4 = Material.BRICK_STAIRS;
        final Material type5 = Material.SANDSTONE_STAIRS;
        final Material type6 = Material.ACACIA_STAIRS;
        final Material type7 = Material.BIRCH_WOOD_STAIRS;
        final Material type8 = Material.DARK_OAK_STAIRS;
        final Material type9 = Material.JUNGLE_WOOD_STAIRS;
        final Material type10 = Material.NETHER_BRICK_STAIRS;
        final Material type11 = Material.RED_SANDSTONE_STAIRS;
        final Material type12 = Material.SMOOTH_STAIRS;
        final Material type13 = Material.SPRUCE_WOOD_STAIRS;
        final Material type14 = Material.QUARTZ_STAIRS;
        // Compared by numeric id through getTypeId, unlike the materials above, which are compared
        // as Material values.
        final int id = 203;

        Block block = location.clone().getBlock().getRelative(0, -1, 0);
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       // Each nesting level falls through to the next only when its material is absent from all
       // five blocks; only the innermost id test can return false.
       if (block.getType() != type2 && b1.getType() != type2 && b2.getType() != type2 && b3.getType() != type2 && b4.getType() != type2) {
    	   if (block.getType() != type3 && b1.getType() != type3 && b2.getType() != type3 && b3.getType() != type3 && b4.getType() != type3) {
        	   if (block.getType() != type4 && b1.getType() != type4 && b2.getType() != type4 && b3.getType() != type4 && b4.getType() != type4) {
            	   if (block.getType() != type5 && b1.getType() != type5 && b2.getType() != type5 && b3.getType() != type5 && b4.getType() != type5) {
                	   if (block.getType() != type6 && b1.getType() != type6 && b2.getType() != type6 && b3.getType() != type6 && b4.getType() != type6) {
                    	   if (block.getType() != type7 && b1.getType() != type7 && b2.getType() != type7 && b3.getType() != type7 && b4.getType() != type7) {
                        	   if (block.getType() != type8 && b1.getType() != type8 && b2.getType() != type8 && b3.getType() != type8 && b4.getType() != type8) {
                            	   if (block.getType() != type9 && b1.getType() != type9 && b2.getType() != type9 && b3.getType() != type9 && b4.getType() != type9) {
                                	   if (block.getType() != type10 && b1.getType() != type10 && b2.getType() != type10 && b3.getType() != type10 && b4.getType() != type10) {
                                    	   if (block.getType() != type11 && b1.getType() != type11 && b2.getType() != type11 && b3.getType() != type11 && b4.getType() != type11) {
                                        	   if (block.getType() != type12 && b1.getType() != type12 && b2.getType() != type12 && b3.getType() != type12 && b4.getType() != type12) {
                                            	   if (block.getType() != type13 && b1.getType() != type13 && b2.getType() != type13 && b3.getType() != type13 && b4.getType() != type13 ) {
                                                	   if (block.getType() != type14 && b1.getType() != type14 && b2.getType() != type14 && b3.getType() != type14 && b4.getType() != type14 ) {
                                                           if (block.getTypeId() != id && b1.getTypeId() != id && b2.getTypeId() != id && b3.getTypeId() != id && b4.getTypeId() != id ) {
                                                               return false;
                                                           }
                                                           return true;
                                                       }
                                                       return true;
                                                   }
                                                   return true;
                                               }
                                               return true;
                                           }
                                           return true;
                                       }
                                       return true;
                                   }
                                   return true;
                               }
                               return true;
                           }
                           return true;
                       }
                       return true;
                   }
                   return true;
               }
               return true;
           }
           return true;
       } else {
            return true;
        }
    }
	
	/**
	 * Checks ten blocks, the plus at the location's level and the plus one below, for a ladder or
	 * a vine; any hit returns true. This lets a player just above a ladder top still count as
	 * climbing.
	 */
	public static boolean isByPassClimbing(final Location location) {
        final Material type = Material.LADDER;
        final Material type2 = Material.VINE;

        Block block = location.clone().getBlock().getRelative(0, -1, 0);
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);
        
        Block block2 = location.clone().getBlock();
        final Block b12 = block2.getRelative(BlockFace.NORTH);
        final Block b22 = block2.getRelative(BlockFace.EAST);
        final Block b32 = block2.getRelative(BlockFace.SOUTH);
        final Block b42 = block2.getRelative(BlockFace.WEST);

       if (block.getType() != type && b1.getType() != type && b2.getType() != type && b3.getType() != type && b4.getType() != type) {
    	   if (block.getType() != type2 && b1.getType() != type2 && b2.getType() != type2 && b3.getType() != type2 && b4.getType() != type2) {
    		   if (block2.getType() != type && b12.getType() != type && b22.getType() != type && b32.getType() != type && b42.getType() != type) {
    			   if (block2.getType() != type2 && b12.getType() != type2 && b22.getType() != type2 && b32.getType() != type2 && b42.getType() != type2) {
    				   return false;
    				   
    			   } else {
    			   return true;}
    		   } else {
    		   return true;}
    	   } else {
               return true;
           }
	   } else {
           return true;
       }
    }
	
	/**
	 * True if a web occupies the location's block or any of its four horizontal neighbours.
	 */
	public static boolean isNearWeb(final Location location) {
        final Material type = Material.WEB;

        Block block = location.clone().getBlock();
        final Block b1 = block.getRelative(BlockFace.NORTH);
        final Block b2 = block.getRelative(BlockFace.EAST);
        final Block b3 = block.getRelative(BlockFace.SOUTH);
        final Block b4 = block.getRelative(BlockFace.WEST);

       if (block.getType() != type && b1.getType() != type && b2.getType() != type && b3.getType() != type && b4.getType() != type) {
    	   return false;
       } else {
           return true;
       }
    }
	
	/**
	 * Unlike isNearWeb, only the single block at the location counts.
	 */
	public static boolean isInWeb(final Location location) {
        if (location.getBlock().getType() != Material.WEB) {
			return false;
		}
		return true;
    }
}
