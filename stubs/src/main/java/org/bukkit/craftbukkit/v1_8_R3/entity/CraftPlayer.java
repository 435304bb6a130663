// Stand-in for CraftBukkit 1.8.8 (v1_8_R3), the server that loads LorvoTia (see README).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;

// A player the server knows by name, online or not; the console's verbs act for its game client.
public class CraftPlayer implements Player {
	private final CraftServer server;
	private final String name;
	private final UUID uuid;
	private EntityPlayer handle = new EntityPlayer();
	private boolean online;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	public final Set<String> permissions = new HashSet<>();
	public final Set<PotionEffectType> effects = new HashSet<>();

	public CraftPlayer(CraftServer server, String name) {
		this.server = server;
		this.name = name;
		// as an offline-mode server derives it: the same name always gets the same UUID
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	// a new connection, at the spawn point
	public void connect(Location spawn) {
		handle = new EntityPlayer();
		location = spawn;
		online = true;
	}

	public EntityPlayer getHandle() { return handle; }
	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public boolean isOnline() { return online; }
	public boolean isOp() { return server.ops.contains(name); }
	/**
	 * An op gets any permission here, while on the server an op gets only the permissions whose
	 * default allows ops.
	 */
	public boolean hasPermission(String permission) { return isOp() || permissions.contains(permission); }
	public boolean isBanned() { return server.banned.contains(name); }

	public void setBanned(boolean banned) {
		if (banned) server.banned.add(name); else server.banned.remove(name);
	}

	public void sendMessage(String message) {
		if (online) server.print("[" + name + "] " + message);
	}

	/**
	 * Fires only PlayerQuitEvent, while the server first fires a cancellable PlayerKickEvent.
	 */
	public void kickPlayer(String message) {
		if (!online) return;
		online = false;
		server.print(name + " was kicked: " + message);
		server.getPluginManager().callEvent(new PlayerQuitEvent(this));
	}

	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin " + source.getName() + " has not registered channel " + channel);
		}
		StringBuilder text = new StringBuilder();
		for (byte b : message) text.append(b >= 32 && b < 127 ? (char) b : '.');
		server.print("[" + name + "] plugin message on " + channel + ": " + text);
	}

	public Location getLocation() { return location.clone(); }
	public void setLocation(Location location) { this.location = location; }
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
	public World getWorld() { return location.getWorld(); }

	/**
	 * Judged by the block just below, while the server reports the entity's own on-ground flag
	 * from movement.
	 */
	public boolean isOnGround() {
		Block below = getLocation().subtract(0, 0.01, 0).getBlock();
		return below.getType() != Material.AIR && !below.isLiquid();
	}

	/**
	 * These answer as if the player never rides or glides, unlike the server's player.
	 */
	public Entity getVehicle() { return null; }
	public boolean isInsideVehicle() { return false; }
	public boolean isGliding() { return false; }
	public boolean hasPotionEffect(PotionEffectType type) { return effects.contains(type); }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
	/**
	 * Comes from the game mode alone, while the server keeps a separate flag that setAllowFlight
	 * changes.
	 */
	public boolean getAllowFlight() { return gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR; }
	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack item) { itemInHand = item; }
}
