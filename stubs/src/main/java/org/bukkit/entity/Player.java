// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public interface Player extends LivingEntity, CommandSender, OfflinePlayer {
	GameMode getGameMode();
	boolean getAllowFlight();
	ItemStack getItemInHand();
	void kickPlayer(String message);
	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
