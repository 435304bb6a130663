// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	/**
	 * Holds only the type; Bukkit's stack also holds an amount, 1 by default.
	 */
	private final Material type;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }
}
