/*
 * Drives each check through the console verbs of ServerTest. A cheating player does the watched
 * action too fast or the wrong way, while a second player does the same action at a legit pace or
 * in a legit form. Tests that need short limits write the module's file before start, because
 * modules read their settings when enabled. Every verdict is read from the console after two
 * ticks.
 */
package lorvotia.gervobis;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;

import org.junit.Test;

// Each check kicks the player who does what it looks for, and lets the same action done the legit way pass.
public class ChecksTest extends ServerTest {

	/**
	 * Waits two ticks before searching the console, and expects the full kick text with the
	 * module's name as the reason.
	 */
	private void assertKicked(String name, String hack) {
		tick(2);
		assertOut(name + " was kicked: You were kicked from the Server!\nReason: " + hack);
	}

	private void assertNotKicked(String name) {
		tick(2);
		assertNotOut(name + " was kicked");
	}

	/**
	 * Runs the whole group of lines once per round, so the lines stay interleaved, for example
	 * swing, click, swing, click.
	 */
	private void repeat(int times, String... lines) {
		for (int i = 0; i < times; i++) run(lines);
	}

	// each line 120 ms after the last, past the 100 ms the tests write into the module's file
	private void slowly(int times, String line) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			Thread.sleep(120);
			run(line);
		}
	}

	/**
	 * Scans every packet sent to the player's connection and keeps the last spawn packet; null
	 * until one has been sent.
	 */
	private PacketPlayOutNamedEntitySpawn lastFakePlayer(String name) {
		PacketPlayOutNamedEntitySpawn fake = null;
		for (Packet packet : server.online(name).getHandle().playerConnection.sent) {
			if (packet instanceof PacketPlayOutNamedEntitySpawn) fake = (PacketPlayOutNamedEntitySpawn) packet;
		}
		return fake;
	}

	// waits for the first fake player, then turns the player to each new one sent to its client before it despawns
	private void followFakePlayers(String name, int times) {
		// Waits for at most 200 ticks; after that the loop below fails on a null packet.
		for (int t = 0; t < 200 && lastFakePlayer(name) == null; t++) tick(1);
		for (int i = 0; i < times; i++) {
			PacketPlayOutNamedEntitySpawn fake = lastFakePlayer(name);
			// The three fields are divided by 32 and the player's own position (0.5, 64, 0.5, set
			// on the next line) is subtracted, which gives the fake player's offset from that
			// player.
			double x = fake.c / 32.0 - 0.5, y = fake.d / 32.0 - 64, z = fake.e / 32.0 - 0.5;
			// Yaw is atan2(-x, z) and pitch is -atan2(y, horizontal distance), both in degrees. A
			// fake player at x -2, z 0 gives a yaw of 90; one block up at a horizontal distance of
			// 2 gives a pitch of about -26.6.
			run("move " + name + " 0.5 64 0.5 " + Math.toDegrees(Math.atan2(-x, z)) + " " + Math.toDegrees(-Math.atan2(y, Math.hypot(x, z))));
			// Five ticks between looks, so each look goes to the newest fake player.
			tick(5);
		}
	}

	@Test
	public void aimbotCountsALookThatFollowsTheFakePlayerBehind() {
		start();
		run("join Steve", "join Alex");
		// No fake player after 79 ticks, and there is one by tick 81.
		tick(79);
		assertNull(lastFakePlayer("Steve"));
		tick(2);
		assertNotNull("a fake player every five seconds", lastFakePlayer("Steve"));
		followFakePlayers("Steve", 5);
		assertKicked("Steve", "Aimbot");
		// Alex also joined but never turned toward anything, so only Steve's looks count.
		assertNotOut("Alex was kicked");
	}

	@Test
	public void bowAimbotCountsTheSameLookWithABowInHand() {
		start();
		run("join Steve", "hold Steve bow");
		followFakePlayers("Steve", 5);
		assertKicked("Steve", "BowAimbot");
	}

	@Test
	public void glideCountsAFallOfAnEighthEachMoveNotAnAcceleratingFall() {
		start();
		// Steve drops exactly 0.125 on each move, which is a constant glide.
		run("join Steve", "move Steve 0.5 70 0.5", "move Steve 0.5 69.875 0.5", "move Steve 0.5 69.75 0.5");
		assertKicked("Steve", "Glide");
		// Alex's drops grow 0.1, 0.3, 0.5, 0.7, which is an accelerating fall.
		run("join Alex", "move Alex 0.5 70 0.5", "move Alex 0.5 69.9 0.5", "move Alex 0.5 69.6 0.5", "move Alex 0.5 69.1 0.5", "move Alex 0.5 68.4 0.5");
		assertNotKicked("Alex");
	}

	@Test
	public void fastEatCountsFoodGainedFasterThanFastEatInMillis() throws Exception {
		write("Modules/FastEat.yml", "FastEatInMillis: 100");
		start();
		// Four food rises with no pause between them, each well under 100 ms apart.
		run("join Steve", "food Steve 10", "food Steve 12", "food Steve 14", "food Steve 16");
		assertKicked("Steve", "FastEat");
		run("join Alex", "food Alex 10");
		// Levels 12, 14, 16 and 18, each gained 120 ms after the last.
		for (int level = 12; level <= 18; level += 2) slowly(1, "food Alex " + level);
		assertNotKicked("Alex");
	}

	@Test
	public void reachCountsHitsFromFurtherThanReachDistance() {
		start();
		// Alex stands at x 3.5 for the first six hits, which land as damage.
		run("join Steve", "join Alex", "move Alex 3.5 64 0.5");
		repeat(6, "attack Steve Alex");
		assertNotKicked("Steve");
		assertOut("Alex was hurt by Steve");
		// At x 5.5 the hits count, and the damage event is cancelled as well as the player kicked.
		run("move Alex 5.5 64 0.5");
		repeat(3, "attack Steve Alex");
		assertKicked("Steve", "Reach");
		assertOut("EntityDamageByEntityEvent cancelled");
	}

	@Test
	public void creativeNukerCountsBlocksBrokenFasterThanBlockDestroyInMillis() throws Exception {
		write("Modules/CreativeNuker.yml", "BlockDestroyInMillis: 100");
		start();
		run("join Steve");
		// Seven different blocks along x, broken back to back.
		for (int x = 0; x < 7; x++) run("break Steve " + x + " 63 5");
		assertKicked("Steve", "CreativeNuker");
		run("join Alex");
		// Alex breaks the same block seven times, 120 ms apart.
		slowly(7, "break Alex 0 62 5");
		assertNotKicked("Alex");
	}

	@Test
	public void spamCountsMessagesFasterThanSpamInMillis() throws Exception {
		write("Modules/Spam.yml", "SpamInMillis: 100");
		start();
		run("join Steve", "join Alex");
		// Seven messages with no pause, so every one after the first falls inside the 100 ms
		// limit.
		repeat(7, "chat Steve buy my stuff");
		assertKicked("Steve", "Spam");
		assertOut("AsyncPlayerChatEvent cancelled");
		slowly(7, "chat Alex hello");
		assertNotKicked("Alex");
	}

	@Test
	public void autoClickerCountsClicksFasterThanAutoClickerInMillis() throws Exception {
		write("Modules/AutoClicker.yml", "AutoClickerInMillis: 100");
		start();
		run("join Steve", "join Alex");
		// A swing before each click keeps NoSwing quiet, so only the click rate can kick Steve.
		repeat(11, "swing Steve", "click Steve left_air");
		assertKicked("Steve", "AutoClicker");
		// Alex also swings before each click but waits 120 ms, so neither check fires.
		for (int i = 0; i < 11; i++) {
			run("swing Alex");
			slowly(1, "click Alex left_air");
		}
		assertNotKicked("Alex");
	}

	@Test
	public void fastBowCountsFullyDrawnShotsFasterThanFastBowInMillis() throws Exception {
		write("Modules/FastBow.yml", "FastBowInMillis: 100");
		start();
		run("join Steve", "join Alex", "join Bob");
		// A power of 1.0 is a fully drawn bow; Steve fires three in a row.
		repeat(3, "shoot Steve 1.0");
		assertKicked("Steve", "FastBow");
		slowly(3, "shoot Alex 1.0");
		// Bob fires just as fast but half drawn, which the check does not count.
		repeat(3, "shoot Bob 0.5");
		assertNotKicked("Alex");
		assertNotKicked("Bob");
	}

	@Test
	public void fastBowSparesOpsAllowedCreativeAndSpectators() {
		start();
		// Covers an op, a player with the allow permission, creative mode and spectator mode, each
		// firing three quick full shots.
		run("join Op", "op Op", "join Allowed", "join Creative", "gamemode creative Creative", "join Spectator", "gamemode spectator Spectator");
		server.online("Allowed").permissions.add("lorvotia.allow");
		for (String name : new String[] {"Op", "Allowed", "Creative", "Spectator"}) repeat(3, "shoot " + name + " 1.0");
		assertNotOut("was kicked");
	}

	@Test
	public void regenCountsNaturalRegainsFasterThanRegenInMillis() {
		start();
		run("join Steve", "join Alex");
		// Four satiated regains in a row are counted, while the same number of magic heals for
		// Alex are not.
		repeat(4, "heal Steve satiated");
		assertKicked("Steve", "Regen");
		repeat(4, "heal Alex magic");
		assertNotKicked("Alex");
	}

	@Test
	public void noSwingCountsLeftClicksWithoutASwingFirst() {
		start();
		run("join Steve", "join Alex");
		// Two clicks with no swing before them are enough to kick.
		repeat(2, "click Steve left_air");
		assertKicked("Steve", "NoSwing");
		// Alex swings before each left click on a block, so nothing is counted.
		repeat(3, "swing Alex", "click Alex left_block 0 63 0");
		assertNotKicked("Alex");
	}

	@Test
	public void noSwingCounterLowersOnASwungClick() {
		start();
		// One swung click between unswung ones holds off the kick, even after two more unswung
		// clicks.
		run("join Steve", "click Steve left_air", "swing Steve", "click Steve left_air", "click Steve left_air");
		assertNotKicked("Steve");
		// A third unswung click after the swung one brings the kick.
		run("click Steve left_air");
		assertKicked("Steve", "NoSwing");
	}

	@Test
	public void waterWalkCountsLevelMovesOverWaterNotOverGroundOrWading() {
		start();
		// Row z 0 has water only at y 63, under a player standing at y 64; row z 3 has water at y
		// 63 and 64, so a player there wades.
		for (int x = 3; x < 6; x++) run("setblock " + x + " 63 0 water", "setblock " + x + " 63 3 water", "setblock " + x + " 64 3 water");
		// Steve walks level across the water surface at x 3.5 to 5.5.
		run("join Steve", "move Steve 3.5 64 0.5", "move Steve 4.5 64 0.5", "move Steve 5.5 64 0.5");
		assertKicked("Steve", "WaterWalk");
		// Alex crosses solid ground first, then wades through the deeper water at the same height.
		run("join Alex", "move Alex 0.5 64 3.5", "move Alex 1.5 64 3.5", "move Alex 2.5 64 3.5");
		run("move Alex 3.5 64 3.5", "move Alex 4.5 64 3.5", "move Alex 5.5 64 3.5");
		assertNotKicked("Alex");
	}

	@Test
	public void autoRespawnCountsARespawnWithinAutoRespawnInMillis() throws Exception {
		write("Modules/AutoRespawn.yml", "AutoRespawnInMillis: 100");
		start();
		// Steve respawns straight after dying, inside the 100 ms limit.
		run("join Steve", "join Alex", "die Steve", "respawn Steve");
		assertKicked("Steve", "AutoRespawn");
		run("die Alex");
		// Alex respawns 120 ms after dying.
		slowly(1, "respawn Alex");
		assertNotKicked("Alex");
	}
}
