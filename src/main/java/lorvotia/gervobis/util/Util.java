/*
 * Static helpers and shared state used across the plugin. Per-player counters are cached by player
 * name in a concurrent map. One PacketInjector receives or drops all online players in bulk.
 * Packets are sent by reflection through the server's internal player connection. Geometry helpers
 * either sample points along the player's view line or pick a block near the player from its yaw.
 * Every member is static, so all callers share one copy of each collection.
 */
package lorvotia.gervobis.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lorvotia.gervobis.count.PlayerCounter;
import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.FakePlayer;
import lorvotia.gervobis.modules.Modules;
import lorvotia.gervobis.netty.PacketInjector;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.util.BlockIterator;

public class Util {

	/**
	 * Keyed by player name, not UUID; getPlayerCounter fills it lazily and registerPlayerCounter
	 * overwrites entries.
	 */
	private static ConcurrentHashMap<String, PlayerCounter> playerCounter = new ConcurrentHashMap<>();

	public static PacketInjector packetInjector = new PacketInjector();

	public static ConsoleCommandSender console = Bukkit.getConsoleSender();

	/**
	 * These maps, and the lists and maps below, are plain unsynchronized collections exposed as
	 * public fields. Util never reads or writes them, so callers alone decide their contents.
	 */
	public static HashMap<String, FakePlayer> fakePlayersAimbot = new HashMap<>();
	public static HashMap<String, FakePlayer> fakePlayersESP = new HashMap<>();
	public static HashMap<String, FakePlayer> fakePlayersAura = new HashMap<>();
	public static LinkedList<String> flybypass = new LinkedList<>();
	public static LinkedList<String> falldmg = new LinkedList<>();
	public static LinkedList<String> noFall = new LinkedList<>();
	public static LinkedHashMap<String, Double> falling = new LinkedHashMap<>();
	public static LinkedHashMap<String, Location> fallingLoc = new LinkedHashMap<>();
	public static HashMap<String, Long> openInv = new HashMap<>();

	public static LinkedList<String> swingPacketInComing = new LinkedList<>();
	public static LinkedList<Modules> activateModules = new LinkedList<>();

	/**
	 * sendPacket does not read this field; it computes a local variable of the same name that
	 * shadows it.
	 */
	public static String version = "";

	public static boolean isGliding(Player player) {
		// When LorvoTia.isVersion18() is true, the answer is always false and player.isGliding()
		// is never called.
		if (LorvoTia.isVersion18()) {
			return false;
		} else {
			return player.isGliding();
		}
	}

	public static void addPlayersToPacketInjector() {
		// Covers only players online at the moment of the call; anyone joining afterwards is not
		// added by this method.
		for (Player p : Bukkit.getOnlinePlayers()) {
			packetInjector.addPlayer(p);
		}
	}

	public static void rmvPlayersFromPacketInjector() {
		// Like addPlayersToPacketInjector, it acts only on players online at the moment of the
		// call.
		for (Player p : Bukkit.getOnlinePlayers()) {
			packetInjector.removePlayer(p);
		}

	}

	public static void registerPlayerCounter(Player player) {
		// Replaces any counter already stored under this name, so calling it again resets that
		// player's counter.
		playerCounter.put(player.getName(), new PlayerCounter(player));
	}

	public static PlayerCounter getPlayerCounter(Player player) {
		// An offline player gets a fresh counter that is never stored, so anything recorded on it
		// is lost after the call.
		if (!player.isOnline()) {
			return new PlayerCounter(player);
		}

		if (playerCounter.containsKey(player.getName())) {
			return playerCounter.get(player.getName());
		} else {
			// First lookup for an online player registers a counter, then returns the stored
			// instance, so later calls share it.
			registerPlayerCounter(player);
			return playerCounter.get(player.getName());
		}
	}

	/**
	 * This method registers a module
	 * 
	 * @param listener
	 * The class that has the event
	 * @param module
	 * The module
	 */
	public static void registerModule(Listener listener, Modules module) {
		// The check runs once, at call time: a module disabled now is never registered, even if it
		// is enabled later.
		if (module.isEnabled()) {
			Bukkit.getPluginManager().registerEvents(listener, LorvoTia.getInstance());
		}
	}

	public static void sendPacketAll(Object packet) {
		// Sends the same packet object to every online player, one reflective call each.
		for (Player player : Bukkit.getOnlinePlayers()) {
			sendPacket(player, packet);
		}
	}

	public static void sendPacket(Player player, Object packet) {
		// The server's implementation package ends in a version segment; for example, a package
		// "x.y.vN" gives the local version "vN", used to find the matching internal Packet class.
		String path = Bukkit.getServer().getClass().getPackage().getName();
		String version = path.substring(path.lastIndexOf(".") + 1, path.length());

		try {
			// The chain is getHandle() to the internal player, its public playerConnection field,
			// then sendPacket looked up with the version's Packet class as the parameter type. The
			// packet must be an instance of that class.
			Method getHandle = player.getClass().getMethod("getHandle");
			Object entityPlayer = getHandle.invoke(player);
			Object pConnection = entityPlayer.getClass().getField("playerConnection").get(entityPlayer);
			Class<?> packetClass = Class.forName("net.minecraft.server." + version + ".Packet");
			Method sendMethod = pConnection.getClass().getMethod("sendPacket", packetClass);
			sendMethod.invoke(pConnection, packet);
		} catch (Exception e) {
			// Any reflective failure is printed and swallowed, so the packet is dropped and the
			// caller receives no exception.
			e.printStackTrace();
		}
	}

	public static boolean isBlockInSight(Player player, Material type) {
		// Checks a fixed reach of 5 blocks along the normalised look direction, starting at the
		// eye position.
		Location pointA = player.getEyeLocation();
		Location pointB = player.getEyeLocation()
				.add(player.getEyeLocation().getDirection().normalize().multiply(5));
		// Twelve iterations sample the eye point plus eleven steps of 5/12 ≈ 0.417 blocks. The
		// farthest sampled point is about 4.58 blocks out, so pointB itself is never checked.
		int numberOfPointsBetweenAAndB = 12;
		World tempWorld = pointA.getWorld();

		int timeIterated = 0;
		double xIncrement = 0, yIncrement = 0, zIncrement = 0, currentX = 0, currentY = 0, currentZ = 0;
		for (int i = 0; i < numberOfPointsBetweenAAndB; i++) {
			if (timeIterated > numberOfPointsBetweenAAndB) {
				return false;
			} else {
				if (timeIterated == 0) {
					currentX = pointA.getX();
					currentY = pointA.getY();
					currentZ = pointA.getZ();
					// Increments are stored as (A − B)/12 and then subtracted below, so each step
					// moves from the eye towards pointB.
					xIncrement = (currentX - pointB.getX()) / numberOfPointsBetweenAAndB;
					yIncrement = (currentY - pointB.getY()) / numberOfPointsBetweenAAndB;
					zIncrement = (currentZ - pointB.getZ()) / numberOfPointsBetweenAAndB;
					Location thisLoc = new Location(tempWorld, currentX, currentY, currentZ);
					Block block = tempWorld.getBlockAt(thisLoc);
					// Returns true on the first sampled block whose type matches; a block the line
					// only grazes between samples can be missed.
					if (block.getType() == type) {
						return true;
					}
					timeIterated++;
				} else {
					currentX = currentX - xIncrement;
					currentY = currentY - yIncrement;
					currentZ = currentZ - zIncrement;
					Location thisLoc = new Location(tempWorld, currentX, currentY, currentZ);
					Block block = tempWorld.getBlockAt(thisLoc);
					if (block.getType() == type) {
						return true;
					}
					timeIterated++;
				}
			}
		}
		return false;
	}

	public static Block getTargetBlock(Player player, int range) {
		// The iterator walks blocks outward from the player's eye up to range blocks.
		BlockIterator iter = new BlockIterator(player, range);
		// The first block is taken without a type check. If it is the only block, it is returned
		// even when it is air.
		Block lastBlock = iter.next();
		while (iter.hasNext()) {
			lastBlock = iter.next();
			// Stops at the first non-air block. If every block is air, the last block visited
			// within range is returned.
			if (lastBlock.getType() != Material.AIR) {
				break;
			}
		}
		return lastBlock;
	}

	/**
	 * Same 12-point sampling as the Material overload, but it matches a specific block by
	 * location.
	 */
	public static boolean isBlockInSight(Player player, Block tBlock) {
		Location pointA = player.getEyeLocation();
		Location pointB = player.getEyeLocation()
				.add(player.getEyeLocation().getDirection().normalize().multiply(5));
		int numberOfPointsBetweenAAndB = 12;
		World tempWorld = pointA.getWorld();

		int timeIterated = 0;
		double xIncrement = 0, yIncrement = 0, zIncrement = 0, currentX = 0, currentY = 0, currentZ = 0;
		for (int i = 0; i < numberOfPointsBetweenAAndB; i++) {
			if (timeIterated > numberOfPointsBetweenAAndB) {
				return false;
			} else {
				if (timeIterated == 0) {
					currentX = pointA.getX();
					currentY = pointA.getY();
					currentZ = pointA.getZ();
					xIncrement = (currentX - pointB.getX()) / numberOfPointsBetweenAAndB;
					yIncrement = (currentY - pointB.getY()) / numberOfPointsBetweenAAndB;
					zIncrement = (currentZ - pointB.getZ()) / numberOfPointsBetweenAAndB;
					Location thisLoc = new Location(tempWorld, currentX, currentY, currentZ);
					Block block = tempWorld.getBlockAt(thisLoc);
					// Prints the type of every sampled block to standard output on each call.
					System.out.println(block.getType());
					// Block.getLocation() gives whole-number coordinates in the block's world, so
					// equality here means the same block cell.
					if (block.getLocation().equals(tBlock.getLocation())) {
						return true;
					}
					timeIterated++;
				} else {
					currentX = currentX - xIncrement;
					currentY = currentY - yIncrement;
					currentZ = currentZ - zIncrement;
					Location thisLoc = new Location(tempWorld, currentX, currentY, currentZ);
					Block block = tempWorld.getBlockAt(thisLoc);
					System.out.println(block.getType());
					if (block.getLocation().equals(tBlock.getLocation())) {
						return true;
					}
					timeIterated++;
				}
			}
		}
		return false;
	}

	public static Location getLocationBehindPlayer(Player player) {
		// While climbing, the result is the world origin (0, 0, 0) in the player's world instead
		// of a block position.
		if (ByPass.isClimbing(player)) {
			return new Location(player.getWorld(), 0.0, 0.0, 0.0);
		} else {
			World world = player.getWorld();
			Location loc = player.getLocation();
			// Vars.getNpcYOffset() returns a Double that is unboxed here, so it must be set before
			// this is called or a NullPointerException is thrown.
			loc.setY(loc.getY() + Vars.getNpcYOffset());
			Block behind = loc.getBlock();
			// The cast truncates the yaw; negative values are shifted by 360 and then split into
			// 90° quarters. For example, yaw −100 becomes 260, and (260+45)/90 = 3, giving x−1.
			// Yaw 320 gives 365/90 = 4, treated like quarter 0.
			int direction = (int) loc.getYaw();
			if (direction < 0) {
				direction += 360;
				direction = (direction + 45) / 90;
			} else {
				direction = (direction + 45) / 90;
			}
			switch (direction) {
			case 0:
				// Two blocks above the player's block and one block away on the axis opposite the
				// facing. Yaw 0 faces +Z, so this is z−1.
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() - 1);
				break;
			case 1:
				behind = world.getBlockAt(behind.getX() + 1, behind.getY() + 2, behind.getZ());
				break;
			case 2:
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() + 1);
				break;
			case 3:
				behind = world.getBlockAt(behind.getX() - 1, behind.getY() + 2, behind.getZ());
				break;
			case 4:
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() - 1);
				break;
			// A quarter outside 0–4, for example yaw below −405 or at 405 and above, leaves the
			// player's own offset block, with no +2.
			default:
				break;
			}
			return behind.getLocation();
		}
	}

	/**
	 * Characters are picked by uniform index into this string.
	 */
	final static String lexicon = "ABCDEFGHIJKLMNOPQRSTUVWXYZ12345674890";

	final static Random rand = new Random();
	// consider using a Map<String,Boolean> to say whether the identifier is
	// being used or not
	final static Set<String> identifiers = new HashSet<String>();

	/**
	 * Retries only when the generated string is already in identifiers. This method reads that set
	 * but never adds to it.
	 */
	public static String randomIdentifier() {
		StringBuilder builder = new StringBuilder();
		while (builder.length() == 0) {
			// nextInt(5) gives 0–4, so each identifier is 5 to 9 characters long.
			int length = rand.nextInt(5) + 5;
			for (int i = 0; i < length; i++) {
				builder.append(lexicon.charAt(rand.nextInt(lexicon.length())));
			}
			if (identifiers.contains(builder.toString())) {
				builder = new StringBuilder();
			}
		}
		return builder.toString();
	}

	// EIGHT POSITIONS

	public static Location getLocationBehindPlayerEight(Player player, int distance) {
		// Same climbing sentinel as getLocationBehindPlayer, but with no NPC Y offset. It uses
		// eight 45° sectors instead of four quarters.
		if (ByPass.isClimbing(player)) {
			return new Location(player.getWorld(), 0.0, 0.0, 0.0);
		} else {
			World world = player.getWorld();
			Location loc = player.getLocation();
			Block behind = loc.getBlock();
			int direction = (int) loc.getYaw();
			if (direction < 0) {
				direction += 360;
				// Sectors run from 1 to 8. For example, yaw 10 gives 55/45 = 1, so z−distance; yaw
				// 100 gives 145/45 = 3, so x+distance; yaw 350 gives 395/45 = 8, so x−distance,
				// z−distance.
				direction = (direction + 45) / 45;
			} else {
				direction = (direction + 45) / 45;
			}
			// Prints the computed sector number to standard output on every call.
			System.out.println(direction);
			switch (direction) {
			case 1:
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() - distance);
				break;
			case 2:
				behind = world.getBlockAt(behind.getX() + distance, behind.getY() + 2, behind.getZ() - distance);
				break;
			case 3:
				behind = world.getBlockAt(behind.getX() + distance, behind.getY() + 2, behind.getZ());
				break;
			case 4:
				behind = world.getBlockAt(behind.getX() + distance, behind.getY() + 2, behind.getZ() + distance);
				break;
			case 5:
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() + distance);
				break;
			case 6:
				behind = world.getBlockAt(behind.getX() - distance, behind.getY() + 2, behind.getZ() + distance);
				break;
			case 7:
				behind = world.getBlockAt(behind.getX() - distance, behind.getY() + 2, behind.getZ());
				break;
			case 8:
				behind = world.getBlockAt(behind.getX() - distance, behind.getY() + 2, behind.getZ() - distance);
				break;
			// Sector 0 is not handled, so the player's own block is returned without the +2 raise.
			default:
				break;
			}
			return behind.getLocation();
		}
	}

	/**
	 * Same quarter logic as getLocationBehindPlayer, but with a caller-chosen distance and no NPC
	 * Y offset. A distance of 0 returns the block two above the player.
	 */
	public static Location getLocationBehindPlayerDistance(Player player, int distance) {
		if (ByPass.isClimbing(player)) {
			return new Location(player.getWorld(), 0.0, 0.0, 0.0);
		} else {
			World world = player.getWorld();
			Location loc = player.getLocation();
			Block behind = loc.getBlock();
			int direction = (int) loc.getYaw();
			if (direction < 0) {
				direction += 360;
				direction = (direction + 45) / 90;
			} else {
				direction = (direction + 45) / 90;
			}
			switch (direction) {
			case 0:
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() - distance);
				break;
			case 1:
				behind = world.getBlockAt(behind.getX() + distance, behind.getY() + 2, behind.getZ());
				break;
			case 2:
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() + distance);
				break;
			case 3:
				behind = world.getBlockAt(behind.getX() - distance, behind.getY() + 2, behind.getZ());
				break;
			case 4:
				behind = world.getBlockAt(behind.getX(), behind.getY() + 2, behind.getZ() - distance);
				break;
			default:
				break;
			}
			return behind.getLocation();
		}
	}

}
