/*
 * Covers what follows a kick: counts kept in playerData.yml, the change to a ban once kickToBan
 * kicks are reached, a refused login while banned, and unban. Each config written here replaces
 * the whole default file, so it repeats CheckForUpdates: false. The other tests swap the built-in
 * kick for configured commands, proxy messages, a cancelled event, a switched-off check, the ping
 * window and bypasses.
 */
package lorvotia.gervobis;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

// The counters that kick, kicks that become bans, bans kept at login, and what the config puts in their place.
public class KickBanTest extends ServerTest {

	// one NoSwing kick: two left clicks with no swing before them
	private void cheat(String name) {
		// Two clicks back to back with no swing, then two ticks so the kick can reach the console.
		run("click " + name + " left_air", "click " + name + " left_air");
		tick(2);
	}

	@Test
	public void kicksBecomeABanThatIsKeptAtLogin() throws IOException {
		// With kickToBan 1, the first offence is a kick that is recorded and the second becomes a
		// ban.
		write("config.yml", "CheckForUpdates: false", "kickToBan: 1");
		start();
		run("join Alex", "join Steve");
		cheat("Steve");
		assertOut("Steve was kicked: You were kicked from the Server!\nReason: NoSwing\nSteve was kicked from the Server! - Reason: NoSwing");
		// A kick is not sent to other players here, while the ban below is shown to Alex.
		assertNotOut("[Alex] Steve was kicked");
		assertTrue(read("playerData.yml").contains("Kicks: 1"));
		run("join Steve");
		cheat("Steve");
		assertOut("Steve was kicked: You were banned from the Server!\nReason: NoSwing\n[Alex] Steve was banned from the Server! - Reason: NoSwing");
		assertTrue(read("playerData.yml").contains("Banned: true"));
		run("join Steve");
		assertOut("Steve could not join: You were banned from the Server!\nReason: NoSwing");
	}

	@Test
	public void unbanPardonsABannedPlayer() throws IOException {
		// With kickToBan 0, the first offence is already a ban.
		write("config.yml", "CheckForUpdates: false", "kickToBan: 0");
		start();
		run("join Steve");
		cheat("Steve");
		run("join Steve");
		assertOut("Steve could not join: You were banned from the Server!");
		run("lorvotia unban Steve", "join Steve");
		assertOut("[MineSecure] Successfuly unbanned Steve");
		assertOut("Steve joined the game");
		// Unbanning a player who was never banned gives its own message.
		run("lorvotia unban Alex");
		assertOut("[MineSecure] Player is not banned!");
	}

	@Test
	public void theKickAndBanCommandsRunInsteadWhenEnabled() throws IOException {
		// With both commands enabled, the configured commands run in place of the built-in kick
		// and ban messages.
		write("config.yml", "CheckForUpdates: false", "kickToBan: 1", "enableKickCommand: true", "enableBanCommand: true");
		start();
		run("join Steve");
		cheat("Steve");
		assertOut("Steve was kicked: NoSwing\n");
		run("join Steve");
		cheat("Steve");
		// The ban command's default text appends "10 days" to the reason, as the kick text shows.
		assertOut("Steve was kicked: NoSwing 10 days\nBanned player Steve");
		run("join Steve");
		assertOut("Steve could not join: You are banned from this server!");
	}

	@Test
	public void withBungeeCordTheCommandsGoToTheProxy() throws IOException {
		// With BungeeCord on, both commands leave as plugin messages on the player's connection,
		// and no one is kicked on this server.
		write("config.yml", "CheckForUpdates: false", "kickToBan: 1", "enableKickCommand: true", "enableBanCommand: true", "BungeeCord: true");
		start();
		run("join Steve");
		cheat("Steve");
		cheat("Steve");
		assertOut("[Steve] plugin message on LorvoTia: ..LorvoTia..kick Steve NoSwing\n");
		assertOut("[Steve] plugin message on LorvoTia: ..LorvoTia..ban Steve NoSwing 10 days\n");
		assertNotOut("was kicked");
	}

	@Test
	public void aCancelledKickEventStopsTheKick() throws Exception {
		start();
		Plugin plugin = server.getPluginManager().getPlugin("LorvoTia");
		// Reads the compiled test listener from the test classpath as raw bytes.
		byte[] listener = Files.readAllBytes(Paths.get(getClass().getResource("CancelKicks.class").toURI()));
		// defined in the plug-in's class loader, so that it listens for the plug-in's own MSKickEvent
		Class<?> cancelKicks = new ClassLoader(plugin.getClass().getClassLoader()) {
			Class<?> define() {
				// A null name lets defineClass take the class name from the bytes.
				return defineClass(null, listener, 0, listener.length);
			}
		}.define();
		// newInstance needs the listener's no-argument constructor; the listener is registered
		// under the plug-in so it hears the plug-in's events.
		server.getPluginManager().registerEvents((Listener) cancelKicks.newInstance(), plugin);
		run("join Steve");
		cheat("Steve");
		assertNotOut("was kicked");
	}

	@Test
	public void checkFalseInTheModuleFileSwitchesTheCheckOff() throws IOException {
		// Only the check key is written, so every other NoSwing setting keeps its default.
		write("Modules/NoSwing.yml", "Check: false");
		start();
		run("join Steve");
		cheat("Steve");
		assertNotOut("was kicked");
	}

	@Test
	public void playersWithAPingFromMaxPingToCheckUpTo1000AreNotChecked() {
		start();
		run("join Low", "join High", "join Lagging", "join Lost");
		// Ping 299 is checked, 300 and 999 are skipped, and 1000 is checked again, so the skipped
		// window runs from MaxPingToCheck (300 by default) up to just under 1000.
		server.online("Low").getHandle().ping = 299;
		server.online("High").getHandle().ping = 300;
		server.online("Lagging").getHandle().ping = 999;
		server.online("Lost").getHandle().ping = 1000;
		for (String name : new String[] {"Low", "High", "Lagging", "Lost"}) cheat(name);
		assertOut("Low was kicked");
		assertNotOut("High was kicked");
		assertNotOut("Lagging was kicked");
		assertOut("Lost was kicked");
	}

	@Test
	public void opsAndAllowedPlayersAreNotKicked() {
		start();
		run("join Op", "op Op", "join Allowed");
		// The lorvotia.allow permission spares a player just as op does.
		server.online("Allowed").permissions.add("lorvotia.allow");
		cheat("Op");
		cheat("Allowed");
		assertNotOut("was kicked");
	}
}
