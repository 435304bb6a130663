// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
	Location getEyeLocation();
	boolean hasPotionEffect(PotionEffectType type);
	boolean isGliding();
}
