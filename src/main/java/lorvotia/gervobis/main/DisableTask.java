/*
 * A Runnable that, when run, disables the plugin it was built with through Bukkit's plugin
 * manager.
 */
package lorvotia.gervobis.main;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class DisableTask implements Runnable {

	private Plugin plugin;

	public DisableTask(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		Bukkit.getPluginManager().disablePlugin(plugin);
	}

}
