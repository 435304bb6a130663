// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	BukkitScheduler getScheduler();
	PluginManager getPluginManager();
	Messenger getMessenger();
	Collection<? extends Player> getOnlinePlayers();
	ConsoleCommandSender getConsoleSender();
	OfflinePlayer getOfflinePlayer(String name);
	boolean dispatchCommand(CommandSender sender, String commandLine);
	void reload();
}
