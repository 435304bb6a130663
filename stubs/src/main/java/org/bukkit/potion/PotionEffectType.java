// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.potion;

public class PotionEffectType {
	/**
	 * Bare instances with no id or name, unlike Bukkit's types.
	 */
	public static final PotionEffectType SPEED = new PotionEffectType(), JUMP = new PotionEffectType(),
			REGENERATION = new PotionEffectType(), HEAL = new PotionEffectType(),
			HEALTH_BOOST = new PotionEffectType(), SATURATION = new PotionEffectType();
}
