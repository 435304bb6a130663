package lorvotia.gervobis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

// Enabling, the /lorvotia command and the updater, which the tests point at an update page of their own
// on 127.0.0.1 (as the plug-in's HTTP proxy), so that no test reaches the address in the code.
public class PluginTest extends ServerTest {
	private static final String[] MODULES = {"Aimbot", "BowAimbot", "Glide", "FastEat", "Reach", "CreativeNuker", "Spam",
			"AutoClicker", "FastBow", "Regen", "NoSwing", "WaterWalk", "AutoRespawn"};
	private HttpServer updates;
	private volatile String remoteVersion = "1.1";
	private final List<String> asked = new CopyOnWriteArrayList<>();

	private void serveUpdates() throws IOException {
		updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			byte[] body = exchange.getRequestURI().getPath().endsWith(".jar") ? Files.readAllBytes(Paths.get(System.getProperty("plugin.jar")))
					: ("<html><body>LorvoTia " + remoteVersion).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(updates.getAddress().getPort()));
	}

	@After
	public void stopUpdates() {
		if (updates != null) updates.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void enablingWritesTheConfigAndOneFilePerModule() throws IOException {
		start();
		assertOut("Made by ExampleDev");
		String config = read("config.yml");
		for (String setting : new String[] {"AutoUpdate: true", "Update-Announce: true", "CheckForUpdates: false", "MaxPingToCheck: 300",
				"kickMessage:", "banMessage:", "announceKickMessage:", "announceBanMessage:", "announceSetBackMessage:", "announceKickToAll: false",
				"announceBanToAll: true", "kickToBan: 5", "NPC-Y-Offset: 0.1", "enableBanCommand: false", "enableKickCommand: false",
				"BanCommand: ban %player% %reason% 10 days", "KickCommand: kick %player% %reason%", "kickORsetback: kick", "BungeeCord: false"}) {
			assertTrue(setting, config.contains(setting));
		}
		for (String module : MODULES) assertTrue(module, read("Modules/" + module + ".yml").contains("Check: true"));
		assertTrue(read("Modules/Spam.yml").contains("SpamInMillis: 1000"));
	}

	@Test
	public void onA17ServerThePluginDisablesItselfAfter20Ticks() {
		start(org.bukkit.craftbukkit.v1_7_R4.CraftServer::new);
		assertOut("Attention this plugin does not Support MC 1.7");
		tick(19);
		assertNotOut("Disabling LorvoTia");
		tick(1);
		assertOut("Disabling LorvoTia");
		assertFalse(new File(DATA, "Modules/Aimbot.yml").exists());
	}

	@Test
	public void lorvotiaAnswersHelpModulesAndVersions() {
		start();
		run("lorvotia");
		assertOut("/lorvotia help | Shows the help\n[MineSecure] /lorvotia modules | Shows a list with all Supported Hacks\n"
				+ "[MineSecure] /lorvotia versions | Shows a list with all Supported MC Versions\n[MineSecure] /lorvotia checkUpdate | Checks for Update\n"
				+ "[MineSecure] /lorvotia update | Update LorvoTia\n[MineSecure] /lorvotia unban <Name> | Unbans the Player\n");
		run("join Admin", "op Admin", "as Admin lorvotia help", "as Admin lorvotia modules", "as Admin lorvotia versions", "as Admin lorvotia unban");
		assertOut("[Admin] [MineSecure] /lorvotia unban <Name> | Unbans the Player\n[Admin] Supported Hacks: Aimbot, BowAimbot, Glide, Reach, Spam, "
				+ "AutoClicker, CreativeNuker, FastBow, Regen, FastEat, NoSwing, WaterWalk, AutoRespawn\n[Admin] Supported MC Versions: 1.8 - 1.11.2\n"
				+ "[Admin] [MineSecure] /lorvotia unban <Name> | Unbans the Player");
	}

	@Test
	public void lorvotiaRefusesPlayersWithoutOpOrAdminPermission() {
		start();
		run("join Bob", "as Bob lorvotia versions");
		assertOut("[Bob] /lorvotia <help|modules|versions|checkUpdate|update|unban <Name>>");
		assertNotOut("Supported MC Versions");
		server.online("Bob").permissions.add("lorvotia.admin");
		run("as Bob lorvotia versions");
		assertOut("[Bob] Supported MC Versions: 1.8 - 1.11.2");
	}

	@Test
	public void checkUpdateReportsANewerVersionOnly() throws IOException {
		serveUpdates();
		start();
		run("join Admin", "op Admin", "lorvotia checkUpdate", "as Admin lorvotia checkUpdate");
		assertOut("New Version found: 1.1\n");
		assertOut("[Admin] New Version found: 1.1");
		assertTrue(asked.contains("/MineSecureLite/MineSecure.html"));
		remoteVersion = "1.0";
		run("lorvotia checkUpdate");
		assertOut("Plugin is Up-To-Date: v1.0");
	}

	@Test
	public void updateDownloadsTheNewVersionAndReloads() throws IOException {
		serveUpdates();
		start();
		run("join Steve", "lorvotia update");
		assertOut("[LorvoTia] Trying to download LorvoTia 1.1\n[LorvoTia] Succesfully downloaded file: LorvoTia.jar\n");
		assertOut("Plugin is Updating!");
		assertTrue(asked.contains("/LorvoTia/LorvoTia.jar"));
		tick(1);
		assertOut("Disabling LorvoTia v1.0\n[LorvoTia] Enabling LorvoTia v1.0");
		// the player online during the reload has the new plug-in's swing handler in place of the old one
		run("swing Steve", "click Steve left_air", "swing Steve", "click Steve left_air");
		tick(2);
		assertNotOut("Steve was kicked");
		remoteVersion = "1.0";
		run("lorvotia update");
		assertOut("No new Update found!");
		assertEquals(2, out().split("Trying to download").length);
	}

	@Test
	public void thePeriodicCheckAnnouncesANewVersionToOpsAndTheConsole() throws IOException {
		write("config.yml", "CheckForUpdates: true", "AutoUpdate: false");
		serveUpdates();
		start();
		assertOut("Download Update : https://goo.gl/04uVPZ");
		run("join Admin", "op Admin", "join Bob");
		tick(1);
		assertOut("[Admin] New Version found: 1.1");
		assertNotOut("[Bob] New Version");
	}
}
