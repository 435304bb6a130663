// Stand-in for CraftBukkit 1.8.8 (v1_8_R3), the server that loads LorvoTia (see README).
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

// One flat world: stone below y=64, air from y=64 up, and whatever setblock or a broken block changed.
public class CraftWorld implements World {
	private final Map<List<Integer>, Material> changed = new ConcurrentHashMap<>();

	public Block getBlockAt(int x, int y, int z) { return new CraftBlock(x, y, z); }
	public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }
	/**
	 * Difficulty is fixed at NORMAL here, whereas a Bukkit world reports the difficulty it is set
	 * to.
	 */
	public Difficulty getDifficulty() { return Difficulty.NORMAL; }

	private class CraftBlock implements Block {
		private final int x, y, z;

		CraftBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public Material getType() {
			Material type = changed.get(Arrays.asList(x, y, z));
			return type != null ? type : y < 64 ? Material.STONE : Material.AIR;
		}

		public int getTypeId() { return getType().getId(); }
		public void setType(Material type) { changed.put(Arrays.asList(x, y, z), type); }
		public Block getRelative(int modX, int modY, int modZ) { return getBlockAt(x + modX, y + modY, z + modZ); }
		public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

		public boolean isLiquid() {
			Material type = getType();
			return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA || type == Material.STATIONARY_LAVA;
		}

		public int getX() { return x; }
		public int getY() { return y; }
		public int getZ() { return z; }
		public Location getLocation() { return new Location(CraftWorld.this, x, y, z); }
	}
}
