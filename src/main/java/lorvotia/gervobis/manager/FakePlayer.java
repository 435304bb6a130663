/*
 * Shows one client a short-lived player entity that exists nowhere on the server, and tracks it by
 * state. A caller sets it up through the chained setters and then calls spawn. Spawn registers the
 * instance in one of the per-state maps inherited from Util, keyed by player name. It then adds a
 * tab-list entry, sends a spawn packet built for the running server revision, drops the tab-list
 * entry and schedules removal. Removal runs once, either from that scheduled task or from
 * destroy(DestroyReason), and both paths share the destroyed flag, fire a FakePlayerDestroyEvent,
 * unregister the instance and send an entity-destroy packet. Packets are filled and delivered
 * through reflection, so one class serves several server revisions.
 */
package lorvotia.gervobis.manager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import lorvotia.gervobis.events.FakePlayerDestroyEvent;
import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.util.DestroyReason;
import lorvotia.gervobis.util.State;
import lorvotia.gervobis.util.Util;

import net.minecraft.server.v1_8_R1.DataWatcher;
import net.minecraft.server.v1_8_R1.EnumGamemode;
import net.minecraft.server.v1_8_R1.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerInfoData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.util.CraftChatMessage;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Extends Util for the inherited version string and the fakePlayersAimbot, fakePlayersESP and
 * fakePlayersAura maps used below.
 */
public class FakePlayer extends Util {

	/**
	 * Entity id carried by both the spawn and the destroy packet, so the client can match the two.
	 */
	int id;
	/**
	 * Kept by reference, not copied; it is read when spawn builds the packet and on each isLooking
	 * call.
	 */
	Location location;

	/**
	 * Holds the random UUID and the display name; the UUID ties the tab-list entry to the spawned
	 * entity and keeps the same value for the life of the instance.
	 */
	GameProfile gameprofil;

	/**
	 * The only client that receives these packets; its name is the key in the state maps, and it
	 * must be set before spawn, isLooking or any packet call.
	 */
	Player player = null;
	/**
	 * Chooses which map the instance joins; with a null state it joins none.
	 */
	State state = null;
	boolean invisible = false;

	/**
	 * Set once removal has run, so the scheduled task and the direct destroy act only once; spawn
	 * clears it again.
	 */
	boolean destroyed = false;

	public FakePlayer() {
		
		// far above the ids that the server gives its own entities, which count up from 0
		this.id = Integer.MAX_VALUE - new Random().nextInt(9999);
		// Starts with an empty name until setDisplay replaces the profile.
		this.gameprofil = new GameProfile(UUID.randomUUID(), "");
		
	}

	/**
	 * Each setter returns this so calls can be chained before spawn.
	 */
	public FakePlayer setPlayer(Player player) {
		this.player = player;
		return this;
	}

	public FakePlayer setLocation(Location location) {
		this.location = location;
		return this;
	}

	public FakePlayer setInvisible(boolean invisible) {
		this.invisible = invisible;
		return this;
	}

	public FakePlayer setState(State state) {
		this.state = state;
		return this;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * Builds a new profile that keeps the existing UUID, so only the name changes; packets already
	 * sent are not updated.
	 */
	public FakePlayer setDisplay(String display) {
		this.gameprofil = new GameProfile(gameprofil.getId(), display);
		return this;
	}

	public String getDisplay() {
		return gameprofil.getName();
	}

	public State getState() {
		return state;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public Location getLocation() {
		return location;
	}

	public int getId() {
		return id;
	}

	// Returns true if an imaginary line from the
	// camera of a player follows over a FakePlayer
	public boolean isLooking() {

		// Largest squared distance allowed between the fake player and the line of sight, which
		// gives a radius of one block.
		double threshold = 1;
		// Vector from the viewer's location to the fake player; both player and location must be
		// set.
		Vector n = getLocation().toVector().subtract(player.getLocation().toVector());

		// With a unit direction d, the length of d × n is the distance from the fake player to the
		// line through the viewer along d, so this tests a one-block cylinder, and the dot test
		// keeps only points in front. Example: a viewer at the origin facing +x and a fake player
		// at (5, 0.5, 0) give the cross product (0, 0, 0.5), with length squared 0.25 < 1 and a
		// positive dot, so the result is true. Bukkit's normalize changes n in place, and it runs
		// only after the cross product has used the raw n.
		if (player.getLocation().getDirection().normalize().crossProduct(n).lengthSquared() < threshold
				&& n.normalize().dot(player.getLocation().getDirection().normalize()) >= 0) {
			return true;
		}
		return false;
	}

	public void addFakePlayerHash() {
		// put replaces any earlier instance stored under the same player name, so each map holds
		// at most one fake player per viewer.
		if (state == State.AIMBOT) {
			fakePlayersAimbot.put(player.getName(), this);
		}

		if (state == State.ESP) {
			fakePlayersESP.put(player.getName(), this);
		}

		if (state == State.KILLAURA) {
			fakePlayersAura.put(player.getName(), this);
		}
	}

	public void rmvFakePlayerHash() {
		// The two-argument remove deletes the entry only while it still maps to this instance, so
		// removing an older fake player leaves a newer one for the same viewer in place.
		if (state == State.AIMBOT) {
			fakePlayersAimbot.remove(player.getName(), this);
		}

		if (state == State.ESP) {
			fakePlayersESP.remove(player.getName(), this);
		}

		if (state == State.KILLAURA) {
			fakePlayersAura.remove(player.getName(), this);
		}
	}

	public void spawn(int ticks) {

		// While ByPass.isClimbing reports the player, nothing is spawned unless the state is ESP;
		// this early return also schedules no destroy.
		if (ByPass.isClimbing(player) && state != State.ESP) 
			return;

		// Re-arms removal so the destroy scheduled at the end can act even if this instance was
		// destroyed before.
		destroyed = false;

		// The instance is in its map before any packet goes out.
		addFakePlayerHash();
		// The client shows a named spawn only for a UUID it already has in its player list, so the
		// entry is sent first.
		addToTablist();

		// Each block below runs for the revision tag found in the inherited version string; a
		// revision without a block gets no spawn packet, but the tab-list calls and the scheduled
		// destroy still run.
		if (version.contains("v1_8_R1")) {
			try {
				// The packet is created empty, and its private fields are filled by name: a is the
				// id, b the UUID, c to e the position and f and g the rotation. The position goes
				// as fixed-point ints of blocks times 32, so x = 10.5 becomes 336. Angles are
				// scaled from 360 degrees to 256 steps and cut to a byte, so a yaw of 90 becomes
				// 64 and a yaw of 270 becomes 192, which is stored as byte -64 with the same bits.
				final PacketPlayOutNamedEntitySpawn packet = new PacketPlayOutNamedEntitySpawn();

				set(packet, "a", id);
				set(packet, "b", gameprofil.getId());

				set(packet, "c", (int) (location.getX() * 32));
				set(packet, "d", (int) (location.getY() * 32));
				set(packet, "e", (int) (location.getZ() * 32));

				set(packet, "f", (byte) ((int) ((location.getYaw() * 256.0F) / 360.0F)));
				set(packet, "g", (byte) ((int) ((location.getPitch() * 256.0F) / 360.0F)));

				set(packet, "h", 0);

				// Metadata watcher with no owning entity; index 0 carries 0x20 only when the
				// instance is invisible, and 0 otherwise.
				DataWatcher w = new DataWatcher(null);
				w.a(0, Byte.valueOf((byte) (invisible ? 0x20 : 0)));
				w.a(10, (byte) 127);

				set(packet, "i", w);

				// Any reflection or packet failure in this block is swallowed, and the method
				// still goes on to the tab-list removal and the scheduled destroy.
				sendPacket(packet);
			} catch (Exception e) {
			}
		}

		if (version.contains("v1_8_R2")) {
			try {
				// Same fields as the block above, using this revision's classes.
				final net.minecraft.server.v1_8_R2.PacketPlayOutNamedEntitySpawn packet = new net.minecraft.server.v1_8_R2.PacketPlayOutNamedEntitySpawn();

				set(packet, "a", id);
				set(packet, "b", gameprofil.getId());

				set(packet, "c", (int) (location.getX() * 32));
				set(packet, "d", (int) (location.getY() * 32));
				set(packet, "e", (int) (location.getZ() * 32));

				set(packet, "f", (byte) ((int) ((location.getYaw() * 256.0F) / 360.0F)));
				set(packet, "g", (byte) ((int) ((location.getPitch() * 256.0F) / 360.0F)));

				set(packet, "h", 0);

				net.minecraft.server.v1_8_R2.DataWatcher w = new net.minecraft.server.v1_8_R2.DataWatcher(null);
				w.a(0, Byte.valueOf((byte) (invisible ? 0x20 : 0)));
				w.a(10, (byte) 127);

				set(packet, "i", w);

				sendPacket(packet);
			} catch (Exception e) {
			}
		}

		if (version.contains("v1_8_R3")) {
			try {
				final net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn packet = new net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn();

				set(packet, "a", id);
				set(packet, "b", gameprofil.getId());

				set(packet, "c", (int) (location.getX() * 32));
				set(packet, "d", (int) (location.getY() * 32));
				set(packet, "e", (int) (location.getZ() * 32));

				set(packet, "f", (byte) ((int) ((location.getYaw() * 256.0F) / 360.0F)));
				set(packet, "g", (byte) ((int) ((location.getPitch() * 256.0F) / 360.0F)));

				set(packet, "h", 0);

				net.minecraft.server.v1_8_R3.DataWatcher w = new net.minecraft.server.v1_8_R3.DataWatcher(null);
				w.a(0, Byte.valueOf((byte) (invisible ? 0x20 : 0)));
				w.a(10, (byte) 127);

				set(packet, "i", w);

				sendPacket(packet);
			} catch (Exception e) {
			}
		}

		if (version.contains("v1_9_R1")) {
			try {
				// From this revision the position goes as plain doubles with no scaling, the
				// watcher goes in h, and entries are added through register with typed
				// DataWatcherObject keys instead of a bare index.
				final net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn packet = new net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn();

				set(packet, "a", id);
				set(packet, "b", gameprofil.getId());

				set(packet, "c", location.getX());
				set(packet, "d", location.getY());
				set(packet, "e", location.getZ());

				set(packet, "f", (byte) ((int) ((location.getYaw() * 256.0F) / 360.0F)));
				set(packet, "g", (byte) ((int) ((location.getPitch() * 256.0F) / 360.0F)));

				net.minecraft.server.v1_9_R1.DataWatcher w = new net.minecraft.server.v1_9_R1.DataWatcher(null);
				w.register(new net.minecraft.server.v1_9_R1.DataWatcherObject(0,
						net.minecraft.server.v1_9_R1.DataWatcherRegistry.a), Byte.valueOf((byte) (invisible ? 0x20 : 0)));
				w.register(new net.minecraft.server.v1_9_R1.DataWatcherObject(10,
						net.minecraft.server.v1_9_R1.DataWatcherRegistry.a), (byte) 127);

				set(packet, "h", w);

				sendPacket(packet);
			} catch (Exception e) {
			}
		}
		
		if (version.contains("v1_10_R1")) {
			try {
				// Same packet fields as the block above, using this revision's classes.
				final net.minecraft.server.v1_10_R1.PacketPlayOutNamedEntitySpawn packet = new net.minecraft.server.v1_10_R1.PacketPlayOutNamedEntitySpawn();

				set(packet, "a", id);
				set(packet, "b", gameprofil.getId());

				set(packet, "c", location.getX());
				set(packet, "d", location.getY());
				set(packet, "e", location.getZ());

				set(packet, "f", (byte) ((int) ((location.getYaw() * 256.0F) / 360.0F)));
				set(packet, "g", (byte) ((int) ((location.getPitch() * 256.0F) / 360.0F)));

				net.minecraft.server.v1_10_R1.DataWatcher w = new net.minecraft.server.v1_10_R1.DataWatcher(null);
				w.register(new net.minecraft.server.v1_10_R1.DataWatcherObject(0,
						net.minecraft.server.v1_10_R1.DataWatcherRegistry.a), Byte.valueOf((byte) (invisible ? 0x20 : 0)));
				w.register(new net.minecraft.server.v1_10_R1.DataWatcherObject(10,
						net.minecraft.server.v1_10_R1.DataWatcherRegistry.a), (byte) 0);

				set(packet, "h", w);

				sendPacket(packet);
			} catch (Exception e) {
			}
		}
		
		if(version.contains("v1_11_R1")) {
			try {
				final net.minecraft.server.v1_11_R1.PacketPlayOutNamedEntitySpawn packet = new net.minecraft.server.v1_11_R1.PacketPlayOutNamedEntitySpawn();

				set(packet, "a", id);
				set(packet, "b", gameprofil.getId());

				set(packet, "c", location.getX());
				set(packet, "d", location.getY());
				set(packet, "e", location.getZ());

				set(packet, "f", (byte) ((int) ((location.getYaw() * 256.0F) / 360.0F)));
				set(packet, "g", (byte) ((int) ((location.getPitch() * 256.0F) / 360.0F)));

				net.minecraft.server.v1_11_R1.DataWatcher w = new net.minecraft.server.v1_11_R1.DataWatcher(null);
				w.register(new net.minecraft.server.v1_11_R1.DataWatcherObject(0,
						net.minecraft.server.v1_11_R1.DataWatcherRegistry.a), Byte.valueOf((byte) (invisible ? 0x20 : 0)));
				w.register(new net.minecraft.server.v1_11_R1.DataWatcherObject(10,
						net.minecraft.server.v1_11_R1.DataWatcherRegistry.a), (byte) 0);

				set(packet, "h", w);

				sendPacket(packet);
			} catch(Exception e) {}
		}

		// Removes the tab-list entry straight after the spawn packet has gone out; the entity
		// itself goes away only with the destroy packet.
		rmvFromTablist();

		// Schedules removal after the given number of ticks; this happens even when no spawn block
		// matched.
		destroy(this, ticks);

	}

	/**
	 * Runs on the main server thread through the Bukkit scheduler; the fakePlayer argument is used
	 * only as the event's subject, while the flag, maps, id and viewer all come from this
	 * instance.
	 */
	public void destroy(FakePlayer fakePlayer, int ticks) {

		Bukkit.getScheduler().runTaskLater(LorvoTia.getInstance(), new Runnable() {

			@Override
			public void run() {

				// Skips the task if destroy(DestroyReason) or an earlier task already removed the
				// instance, so the event fires once between spawns.
				if (destroyed)
					return;

				destroyed = true;

				// Reports DESPAWN as the reason, and listeners run while the instance is still in
				// its map.
				Bukkit.getPluginManager().callEvent(new FakePlayerDestroyEvent(fakePlayer, DestroyReason.DESPAWN));

				rmvFakePlayerHash();

				// Sends, for the matching revision, a destroy packet with the same id that the
				// spawn packet used.
				if (version.contains("v1_8_R1")) {
					final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { id });
	
					sendPacket(packet);
				}
				
				if(version.contains("v1_8_R2")) {
					final net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy(new int[]{id});
					
					sendPacket(packet);
				}
				
				if(version.contains("v1_8_R3")) {
					final net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy(new int[]{id});
					
					sendPacket(packet);
				}
				
				if(version.contains("v1_9_R1")) {
					final net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy(new int[]{id});
					
					sendPacket(packet);
				}
				
				if(version.contains("v1_10_R1")) {
					final net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy(new int[]{id});
					
					sendPacket(packet);
				}
				
				if(version.contains("v1_11_R1")) {
					final net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy(new int[]{id});
					
					sendPacket(packet);
				}

			}
		}, ticks);
	}

	/**
	 * Removes the fake player right away with the caller's reason; it shares the destroyed flag
	 * with the scheduled task, so a task still pending for the same spawn returns without acting.
	 */
	public void destroy(DestroyReason destroyReason) {

		if (destroyed)
			return;

		destroyed = true;

		// Listeners receive the caller's reason and run before the instance leaves its map.
		Bukkit.getPluginManager().callEvent(new FakePlayerDestroyEvent(this, destroyReason));

		// remove from hashmap
		rmvFakePlayerHash();

		// The same per-revision destroy packets as in the scheduled task.
		if (version.contains("v1_8_R1")) {
			final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { id });

			sendPacket(packet);
		}

		if (version.contains("v1_8_R2")) {
			final net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy(
					new int[] { id });

			sendPacket(packet);
		}

		if (version.contains("v1_8_R3")) {
			final net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy(
					new int[] { id });

			sendPacket(packet);
		}

		if (version.contains("v1_9_R1")) {
			final net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy(
					new int[] { id });

			sendPacket(packet);
		}
		
		if (version.contains("v1_10_R1")) {
			final net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy(
					new int[] { id });

			sendPacket(packet);
		}

		if (version.contains("v1_11_R1")) {
			final net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy packet = new net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy(
					new int[] { id });

			sendPacket(packet);
		}
	}

	/**
	 * Sends the viewer one ADD_PLAYER entry for this profile, in spectator mode and named from the
	 * profile's name; a failure is printed and the method moves on.
	 */
	public void addToTablist() {
		if (version.contains("v1_8_R1")) {
			try {
				// The no-argument constructor leaves the entry list in b empty, so the list is
				// read, filled and written back, and a is set to the action.
				final PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo();
				// In this revision the entry takes the packet as its first argument; fromString
				// returns an array of chat components, and only the first becomes the display
				// name.
				final PlayerInfoData data = new PlayerInfoData(packet, gameprofil, 0, EnumGamemode.SPECTATOR,
						CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<PlayerInfoData> players = (List<PlayerInfoData>) get(packet, "b");

				players.add(data);

				set(packet, "a", EnumPlayerInfoAction.ADD_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// From this revision PlayerInfoData is an inner class of the packet, so it is created with
		// packet.new.
		if (version.contains("v1_8_R2")) {
			try {
				final net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_8_R2.WorldSettings.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_8_R2.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (version.contains("v1_8_R3")) {
			try {
				final net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_8_R3.WorldSettings.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_8_R3.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (version.contains("v1_9_R1")) {
			try {
				final net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_9_R1.WorldSettings.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_9_R1.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// From this revision the game mode enum is top-level instead of nested in WorldSettings.
		if (version.contains("v1_10_R1")) {
			try {
				final net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_10_R1.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_10_R1.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (version.contains("v1_11_R1")) {
			try {
				final net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_11_R1.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_11_R1.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mirrors addToTablist with REMOVE_PLAYER; the client finds the entry to remove by the
	 * profile's UUID.
	 */
	public void rmvFromTablist() {
		if (version.contains("v1_8_R1")) {
			try {
				final PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo();
				final PlayerInfoData data = new PlayerInfoData(packet, gameprofil, 0, EnumGamemode.SPECTATOR,
						CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<PlayerInfoData> players = (List<PlayerInfoData>) get(packet, "b");

				players.add(data);

				set(packet, "a", EnumPlayerInfoAction.REMOVE_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (version.contains("v1_8_R2")) {
			try {
				final net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_8_R2.WorldSettings.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_8_R2.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);
				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (version.contains("v1_8_R3")) {
			try {
				final net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_8_R3.WorldSettings.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_8_R3.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);
				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (version.contains("v1_9_R1")) {
			try {
				final net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_9_R1.WorldSettings.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_9_R1.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);
				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (version.contains("v1_10_R1")) {
			try {
				final net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_10_R1.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_10_R1.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);
				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (version.contains("v1_11_R1")) {
			try {
				final net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo packet = new net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo();
				final net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.PlayerInfoData data = packet.new PlayerInfoData(
						gameprofil, 1, net.minecraft.server.v1_11_R1.EnumGamemode.SPECTATOR,
						org.bukkit.craftbukkit.v1_11_R1.util.CraftChatMessage.fromString(gameprofil.getName())[0]);

				final List<net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.PlayerInfoData> players = (List<net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.PlayerInfoData>) get(
						packet, "b");

				players.add(data);
				players.add(data);

				set(packet, "a",
						net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER);
				set(packet, "b", players);

				sendPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends any packet object to the viewer without compile-time server types. getHandle on the
	 * CraftBukkit player gives the server entity, its playerConnection field gives the connection,
	 * and sendPacket is looked up with this revision's Packet class as its parameter type.
	 */
	public void sendPacket(Object packet) {

		// Takes the revision from the server's package name, so org.bukkit.craftbukkit.v1_8_R3
		// yields v1_8_R3; this local hides the inherited version field.
		String path = Bukkit.getServer().getClass().getPackage().getName();
		String version = path.substring(path.lastIndexOf(".") + 1, path.length());
		try {
			// A null player throws here and ends up in the catch below.
			Method getHandle = player.getClass().getMethod("getHandle");
			Object entityPlayer = getHandle.invoke(player);
			Object pConnection = entityPlayer.getClass().getField("playerConnection").get(entityPlayer);
			Class<?> packetClass = Class.forName("net.minecraft.server." + version + ".Packet");
			Method sendMethod = pConnection.getClass().getMethod("sendPacket", packetClass);
			sendMethod.invoke(pConnection, packet);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads a field declared on the packet's own class, even if it is private; getDeclaredField
	 * ignores superclasses and throws NoSuchFieldException when the revision has no field by that
	 * name.
	 */
	private Object get(Object instance, String field) throws Exception {
		Field f = instance.getClass().getDeclaredField(field);
		f.setAccessible(true);

		return f.get(instance);
	}

	/**
	 * Writes a field the same way; boxed values such as the Integer id are unwrapped into
	 * primitive fields, and a value of the wrong type makes Field.set throw
	 * IllegalArgumentException, which the callers catch.
	 */
	private void set(Object instance, String name, Object value) throws Exception {
		Field field = instance.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(instance, value);
	}

}
