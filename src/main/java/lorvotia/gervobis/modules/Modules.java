/*
 * Base for modules such as AntiWaterWalk. The constructor hands the type to ModuleConfig, then
 * adds the module to Util.activateModules if Manager.checkModule accepts it; onDisable removes it
 * again. Subclasses fill the empty tick hooks and use isTick to act only on every n-th call.
 */
package lorvotia.gervobis.modules;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import lorvotia.gervobis.config.ModuleConfig;
import lorvotia.gervobis.manager.Manager;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Modules extends ModuleConfig {

	private ModuleType moduleType;
	private HashMap<String, Integer> ticks = new HashMap<>();
	private Random random = new Random();

	public Modules(ModuleType moduleType) {
		super(moduleType);
		this.moduleType = moduleType;
		if (isEnabled()) {
			onEnable();
		}
	}

	public ModuleType getModuleType() {
		return moduleType;
	}

	public boolean isEnabled() {
		return Manager.checkModule(this);
	}

	public void onEnable() {
		Util.activateModules.add(this);
	}

	public void onDisable() {
		Util.activateModules.remove(this);
	}

	public void onTick() {
	}

	public void onMilliTick() {
	}

	public void onAsyncTick() {
	}

	/**
	 * Counts calls per name. With every 3, successive calls return false, false, true, and then
	 * the count restarts from 0; an every of 1 or less gives true on each call.
	 */
	public boolean isTick(String name, int every) {
		int count = ticks.containsKey(name) ? ticks.get(name) + 1 : 1;
		if (count >= every) {
			ticks.put(name, 0);
			return true;
		}
		ticks.put(name, count);
		return false;
	}

	public Collection<? extends Player> getPlayers() {
		return Bukkit.getOnlinePlayers();
	}

	/**
	 * Example: min 2 and max 4 give 2, 3 or 4, each negated half the time. nextInt throws when max
	 * is below min.
	 */
	public int getRandomWithNegativ(int min, int max) {
		int value = random.nextInt(max - min + 1) + min;
		return random.nextBoolean() ? value : -value;
	}

	public void createConfig(String name, int index) {
		createModuleConfig(name, index);
		addDefaults(index);
	}

}
