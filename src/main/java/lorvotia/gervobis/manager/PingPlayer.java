/*
 * Reads the ping field of the object that the player's getHandle method returns, by reflection,
 * and gives 0 when any lookup or access fails.
 */
package lorvotia.gervobis.manager;

import org.bukkit.entity.Player;

public class PingPlayer {

	public static int getPlayerPing(Player player) {
		try {
			Object handle = player.getClass().getMethod("getHandle").invoke(player);
			return handle.getClass().getField("ping").getInt(handle);
		} catch (Exception e) {
			return 0;
		}
	}

}
