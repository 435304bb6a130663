// Stand-in for CraftBukkit 1.8.8 (v1_8_R3), the server that loads LorvoTia (see README).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.messaging.Messenger;

// A server with one flat world. Its console takes the server's commands and, in place of game clients,
// one verb for each thing a player's client does (see README). Run from the folder that holds plugins/.
public class CraftServer implements Server {
	public final File root;
	public final CraftWorld world = new CraftWorld();
	public final Set<String> ops = ConcurrentHashMap.newKeySet(), banned = ConcurrentHashMap.newKeySet();
	private final Map<String, CraftPlayer> players = new ConcurrentHashMap<>();
	private final Set<String> channels = ConcurrentHashMap.newKeySet();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final SimplePluginManager pluginManager = new SimplePluginManager(this);
	private boolean reload;
	public boolean running = true;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) { print(message); }
		public String getName() { return "CONSOLE"; }
		public boolean isOp() { return true; }
		public boolean hasPermission(String name) { return true; }
	};

	private final Messenger messenger = new Messenger() {
		public void registerOutgoingPluginChannel(Plugin plugin, String channel) { channels.add(plugin.getName() + ":" + channel); }
		public void unregisterOutgoingPluginChannel(Plugin plugin) { channels.removeIf(c -> c.startsWith(plugin.getName() + ":")); }
		public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) { return channels.contains(plugin.getName() + ":" + channel); }
	};

	public CraftServer(File root) {
		this.root = root;
		Bukkit.setServer(this);
		pluginManager.loadPlugins(new File(root, "plugins"));
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."));
		// Here ticks run on this thread and console lines run on the main thread, and only the
		// lock on the server keeps them apart. CraftBukkit instead queues console commands and
		// runs them on its tick thread.
		Thread ticker = new Thread(() -> {
			while (server.running) {
				synchronized (server) {
					server.tick();
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; server.running && (line = in.readLine()) != null; ) {
			synchronized (server) {
				server.console(line);
			}
		}
		synchronized (server) {
			server.stop();
		}
	}

	// what the console shows: colour codes left out
	public void print(String message) {
		System.out.println(message.replaceAll("\u00A7.", ""));
	}

	public void tick() {
		scheduler.tick();
		// Bukkit's reload reloads plug-ins during the call itself. Here the reload waits until
		// this point, after the tick's scheduled tasks have run.
		if (reload) {
			reload = false;
			pluginManager.clearPlugins();
			pluginManager.loadPlugins(new File(root, "plugins"));
		}
	}

	public void stop() {
		if (!running) return;
		running = false;
		print("Stopping the server");
		pluginManager.clearPlugins();
		scheduler.shutdown();
	}

	// at the end of the current tick, so that a plug-in may ask for it
	public void reload() { reload = true; }

	public CraftPlayer player(String name) { return players.computeIfAbsent(name, n -> new CraftPlayer(this, n)); }

	public CraftPlayer online(String name) {
		CraftPlayer player = players.get(name);
		if (player == null || !player.isOnline()) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private Location spawn() { return new Location(world, 0.5, 64, 0.5); }

	// fires the event; a cancelled one is said on the console, and the verb's action is left undone
	private boolean fire(Event event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) print(event.getEventName() + " cancelled");
		return !event.isCancelled();
	}

	private static String from(String[] words, int index) { return String.join(" ", Arrays.copyOfRange(words, index, words.length)); }

	public void console(String line) {
		String[] a = line.trim().split(" +");
		try {
			switch (a[0]) {
				case "": return;
				case "join": join(a[1]); return;
				case "as": dispatchCommand(online(a[1]), from(a, 2)); return;
				case "swing": online(a[1]).getHandle().playerConnection.networkManager.channel.pipeline().fireChannelRead(new PacketPlayInArmAnimation()); return;
				case "click":
					Block clicked = a.length > 5 ? world.getBlockAt(Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5])) : null;
					fire(new PlayerInteractEvent(online(a[1]), Action.valueOf(a[2].toUpperCase().replace("_", "_CLICK_")), clicked));
					return;
				case "move":
					CraftPlayer mover = online(a[1]);
					Location at = mover.getLocation();
					Location to = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
							a.length > 6 ? Float.parseFloat(a[5]) : at.getYaw(), a.length > 6 ? Float.parseFloat(a[6]) : at.getPitch());
					if (fire(new PlayerMoveEvent(mover, at, to))) mover.setLocation(to);
					return;
				case "chat":
					String text = from(a, 2);
					// Here the chat event fires on the console thread under the server lock,
					// whereas Bukkit fires AsyncPlayerChatEvent for client chat off the main
					// thread.
					if (fire(new AsyncPlayerChatEvent(online(a[1])))) {
						print("<" + a[1] + "> " + text);
						for (CraftPlayer other : getOnlinePlayers()) other.sendMessage("<" + a[1] + "> " + text);
					}
					return;
				case "break":
					Block block = world.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
					if (fire(new BlockBreakEvent(online(a[1])))) block.setType(Material.AIR);
					return;
				case "shoot": fire(new EntityShootBowEvent(online(a[1]), Float.parseFloat(a[2]))); return;
				case "food": fire(new FoodLevelChangeEvent(online(a[1]), Integer.parseInt(a[2]))); return;
				case "heal": fire(new EntityRegainHealthEvent(online(a[1]), EntityRegainHealthEvent.RegainReason.valueOf(a[2].toUpperCase()))); return;
				case "attack":
					if (fire(new EntityDamageByEntityEvent(online(a[1]), online(a[2])))) print(a[2] + " was hurt by " + a[1]);
					return;
				case "die":
					PlayerDeathEvent death = new PlayerDeathEvent(online(a[1]), a[1] + " died");
					pluginManager.callEvent(death);
					print(death.getDeathMessage());
					return;
				case "respawn":
					CraftPlayer dead = online(a[1]);
					PlayerRespawnEvent respawn = new PlayerRespawnEvent(dead, spawn());
					pluginManager.callEvent(respawn);
					dead.setLocation(respawn.getRespawnLocation());
					return;
				case "hold": online(a[1]).setItemInHand(new ItemStack(Material.valueOf(a[2].toUpperCase()))); return;
				default: dispatchCommand(console, line.trim());
			}
		} catch (RuntimeException e) {
			print("Error: " + e);
		}
	}

	private void join(String name) {
		CraftPlayer player = player(name);
		if (player.isOnline()) throw new IllegalArgumentException(name + " is already online");
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		if (player.isBanned()) login.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server!");
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print(name + " could not join: " + login.getKickMessage());
			return;
		}
		player.connect(spawn());
		pluginManager.callEvent(new PlayerJoinEvent(player));
		print(name + " joined the game");
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] a = commandLine.trim().split(" +");
		String label = a[0].toLowerCase();
		// Here a plug-in command runs for any sender and its plugin.yml permission goes unchecked,
		// unlike Bukkit, which tests that permission before calling onCommand.
		for (Plugin plugin : pluginManager.getPlugins()) {
			Map<String, Object> command = plugin.getDescription().getCommands().get(label);
			if (command != null && plugin.isEnabled()) {
				Command cmd = new Command(label, String.valueOf(command.get("usage")));
				if (!plugin.onCommand(sender, cmd, label, Arrays.copyOfRange(a, 1, a.length))) sender.sendMessage(cmd.getUsage());
				return true;
			}
		}
		if (!sender.isOp()) {
			sender.sendMessage("You do not have permission to use this command.");
			return false;
		}
		switch (label) {
			case "op":
				ops.add(a[1]);
				sender.sendMessage("Opped " + a[1]);
				return true;
			case "gamemode":
				player(a[2]).setGameMode(GameMode.valueOf(a[1].toUpperCase()));
				sender.sendMessage("Set " + a[2] + "'s game mode to " + a[1]);
				return true;
			case "kick":
				online(a[1]).kickPlayer(a.length > 2 ? from(a, 2) : "Kicked by an operator.");
				return true;
			case "ban":
				banned.add(a[1]);
				if (players.containsKey(a[1])) players.get(a[1]).kickPlayer(a.length > 2 ? from(a, 2) : "Banned by an operator.");
				sender.sendMessage("Banned player " + a[1]);
				return true;
			case "pardon":
				banned.remove(a[1]);
				sender.sendMessage("Unbanned player " + a[1]);
				return true;
			case "setblock":
				world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])).setType(Material.valueOf(a[4].toUpperCase()));
				sender.sendMessage("Block placed");
				return true;
			case "stop":
				stop();
				return true;
			default:
				sender.sendMessage("Unknown command. Type \"help\" for help.");
				return false;
		}
	}

	public CraftScheduler getScheduler() { return scheduler; }
	public SimplePluginManager getPluginManager() { return pluginManager; }
	public Messenger getMessenger() { return messenger; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public CraftPlayer getOfflinePlayer(String name) { return player(name); }

	/**
	 * Returns a fresh list that callers may change, whereas CraftBukkit returns an unmodifiable
	 * view of its live player list.
	 */
	public Collection<CraftPlayer> getOnlinePlayers() {
		List<CraftPlayer> online = new ArrayList<>();
		for (CraftPlayer player : players.values()) {
			if (player.isOnline()) online.add(player);
		}
		return online;
	}
}
