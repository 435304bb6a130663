// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
	private final List<Block> blocks = new ArrayList<>();
	private int next;

	// the blocks that the entity's line of sight passes, from its eyes up to maxDistance
	public BlockIterator(LivingEntity entity, int maxDistance) {
		Location at = entity.getEyeLocation();
		Vector step = at.getDirection().multiply(0.05);
		for (int i = 0; i <= maxDistance * 20; i++, at.add(step)) {
			Block block = at.getBlock();
			if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).getLocation().equals(block.getLocation())) {
				blocks.add(block);
			}
		}
	}

	@Override
	public boolean hasNext() { return next < blocks.size(); }

	@Override
	public Block next() { return blocks.get(next++); }
}
