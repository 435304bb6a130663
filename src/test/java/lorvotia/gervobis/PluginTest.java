/*
 * Starts the plug-in and checks what it writes and prints, and runs the update paths. serveUpdates
 * must come before start so the proxy properties and the default TLS factory are in place when the
 * plug-in connects. Test threads and server threads share remoteVersion, breakOff and asked: tests
 * change the first two to steer answers and read asked for what was requested. stopUpdates undoes
 * every JVM-wide setting after each test.
 */
package lorvotia.gervobis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

// Enabling, the /lorvotia command and the updater, which the tests point at an update page and a download host
// of their own on 127.0.0.1 (as the plug-in's HTTP and HTTPS proxies), so that no test reaches the addresses in the code.
public class PluginTest extends ServerTest {
	/**
	 * Lives in the working directory outside plugins/, so freshFolder keeps it and it is generated
	 * only once.
	 */
	private static final File KEYS = new File(ROOT, "updates-example.p12");
	/**
	 * The thirteen modules, each expected to have its own file with the check switched on.
	 */
	private static final String[] MODULES = {"Aimbot", "BowAimbot", "Glide", "FastEat", "Reach", "CreativeNuker", "Spam",
			"AutoClicker", "FastBow", "Regen", "NoSwing", "WaterWalk", "AutoRespawn"};
	private HttpServer updates;
	private ServerSocket tunnel;
	/**
	 * Captured before any test replaces the default, so stopUpdates can put it back.
	 */
	private final SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();
	/**
	 * Volatile because the HTTP server's threads read it while the test thread changes it.
	 */
	private volatile String remoteVersion = "1.1";
	/**
	 * When true, the tunnel sends half the jar and closes without the closing zero chunk.
	 */
	private volatile boolean breakOff;
	/**
	 * Copy-on-write because the HTTP and tunnel threads append while the test thread reads.
	 */
	private final List<String> asked = new CopyOnWriteArrayList<>();

	private void serveUpdates() throws Exception {
		// Port 0 takes any free port; the real port is read back for the proxy property.
		updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same page ending in "LorvoTia " and remoteVersion, so the version
		// the plug-in finds follows that field.
		updates.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			byte[] body = ("<html><body>LorvoTia " + remoteVersion).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(updates.getAddress().getPort()));
		serveDownloads();
	}

	// the download host at the end of the HTTPS proxy's tunnel, with a certificate for updates.example that this JVM trusts
	private void serveDownloads() throws Exception {
		// Generates the key pair only when the file is missing; waitFor blocks until keytool has
		// written it.
		if (!KEYS.exists()) {
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", KEYS.getPath(), "-storepass", "secret",
					"-keyalg", "RSA", "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example").inheritIO().start().waitFor();
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYS)) {
			keys.load(in, "secret".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "secret".toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same keystore serves as trust store, so HttpsURLConnection in this JVM accepts the
		// self-signed certificate.
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		// Replaces the factory for every HttpsURLConnection opened afterwards in this JVM, not
		// only the plug-in's.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		// Serves one connection at a time; closing the socket in stopUpdates makes accept throw,
		// which is swallowed, and the loop then ends.
		new Thread(() -> {
			while (!tunnel.isClosed()) {
				try (Socket client = tunnel.accept()) {
					// The CONNECT request's second word is the target, for example
					// "updates.example:443", which is joined with the path to give the entry
					// checked in updateDownloadsTheNewVersionAndReloads.
					String host = head(client.getInputStream()).split(" ")[1];
					client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					// The variant that takes a stream of already-read bytes creates a server-side
					// TLS socket over the accepted connection; null means no bytes were read
					// ahead.
					try (Socket server = tls.getSocketFactory().createSocket(client, null, true)) {
						asked.add(host + head(server.getInputStream()).split(" ")[1]);
						byte[] jar = Files.readAllBytes(Paths.get(System.getProperty("plugin.jar")));
						// For a jar of 1000 bytes this sends 500 when breaking off.
						int sent = breakOff ? jar.length / 2 : jar.length;
						OutputStream out = server.getOutputStream();
						// The whole body goes as a single chunk whose size is given in hex, for
						// example 1f4 for 500.
						out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n" + Integer.toHexString(sent) + "\r\n")
								.getBytes(StandardCharsets.US_ASCII));
						out.write(jar, 0, sent);
						// Without the final 0 chunk the client reaches the end of the stream in
						// the middle of the chunked body.
						out.write((breakOff ? "\r\n" : "\r\n0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
						out.flush();
					}
				} catch (IOException e) {
				}
			}
		}).start();
	}

	/**
	 * Reads one byte at a time up to the blank line, so no bytes past the header are consumed;
	 * this matters for CONNECT, where the TLS handshake follows on the same stream. A stream that
	 * ends first gives EOFException.
	 */
	private static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int c = in.read();
			if (c < 0) throw new EOFException();
			head.append((char) c);
		}
		return head.toString();
	}

	@After
	public void stopUpdates() throws IOException {
		// Null unless the test called serveUpdates.
		if (updates != null) updates.stop(0);
		if (tunnel != null) tunnel.close();
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
		// Cleared so that later tests in the same JVM connect directly.
		for (String proxy : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) System.clearProperty(proxy);
	}

	@Test
	public void enablingWritesTheConfigAndOneFilePerModule() throws IOException {
		start();
		assertOut("Made by ExampleDev");
		String config = read("config.yml");
		// CheckForUpdates stays false because freshFolder writes it before start, and enabling
		// keeps that value while adding the rest.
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
		// The same server class under the 1.7 package name.
		start(org.bukkit.craftbukkit.v1_7_R4.CraftServer::new);
		assertOut("Attention this plugin does not Support MC 1.7");
		// Still enabled after 19 ticks, and disabled on the 20th.
		tick(19);
		assertNotOut("Disabling LorvoTia");
		tick(1);
		assertOut("Disabling LorvoTia");
		// A disabled plug-in writes no module files.
		assertFalse(new File(DATA, "Modules/Aimbot.yml").exists());
	}

	@Test
	public void lorvotiaAnswersHelpModulesAndVersions() {
		start();
		run("lorvotia");
		assertOut("/lorvotia help | Shows the help\n[MineSecure] /lorvotia modules | Shows a list with all Supported Hacks\n"
				+ "[MineSecure] /lorvotia versions | Shows a list with all Supported MC Versions\n[MineSecure] /lorvotia checkUpdate | Checks for Update\n"
				+ "[MineSecure] /lorvotia update | Update LorvoTia\n[MineSecure] /lorvotia unban <Name> | Unbans the Player\n");
		// "lorvotia unban" with no name prints the usage line once more.
		run("join Admin", "op Admin", "as Admin lorvotia help", "as Admin lorvotia modules", "as Admin lorvotia versions", "as Admin lorvotia unban");
		assertOut("[Admin] [MineSecure] /lorvotia unban <Name> | Unbans the Player\n[Admin] Supported Hacks: Aimbot, BowAimbot, Glide, Reach, Spam, "
				+ "AutoClicker, CreativeNuker, FastBow, Regen, FastEat, NoSwing, WaterWalk, AutoRespawn\n[Admin] Supported MC Versions: 1.8 - 1.11.2\n"
				+ "[Admin] [MineSecure] /lorvotia unban <Name> | Unbans the Player");
	}

	@Test
	public void lorvotiaRefusesPlayersWithoutOpOrAdminPermission() {
		start();
		run("join Bob", "as Bob lorvotia versions");
		// Without op or the admin permission, any subcommand only gets the usage line.
		assertOut("[Bob] /lorvotia <help|modules|versions|checkUpdate|update|unban <Name>>");
		assertNotOut("Supported MC Versions");
		server.online("Bob").permissions.add("lorvotia.admin");
		run("as Bob lorvotia versions");
		assertOut("[Bob] Supported MC Versions: 1.8 - 1.11.2");
	}

	@Test
	public void checkUpdateReportsANewerVersionOnly() throws Exception {
		serveUpdates();
		start();
		// The console and an op each get the answer.
		run("join Admin", "op Admin", "lorvotia checkUpdate", "as Admin lorvotia checkUpdate");
		assertOut("New Version found: 1.1\n");
		assertOut("[Admin] New Version found: 1.1");
		assertTrue(asked.contains("/MineSecureLite/MineSecure.html"));
		// An equal version counts as up to date.
		remoteVersion = "1.0";
		run("lorvotia checkUpdate");
		assertOut("Plugin is Up-To-Date: v1.0");
	}

	@Test
	public void updateDownloadsTheNewVersionAndReloads() throws Exception {
		serveUpdates();
		start();
		run("join Steve", "lorvotia update");
		assertOut("[LorvoTia] Trying to download LorvoTia 1.1\n[LorvoTia] Succesfully downloaded file: LorvoTia.jar\n");
		assertOut("Plugin is Updating!");
		assertTrue(asked.toString(), asked.contains("updates.example:443/LorvoTia/LorvoTia.jar"));
		// The reload happens one tick after the download.
		tick(1);
		assertOut("Disabling LorvoTia v1.0\n[LorvoTia] Enabling LorvoTia v1.0");
		// the player online during the reload has the new plug-in's swing handler in place of the old one
		run("swing Steve", "click Steve left_air", "swing Steve", "click Steve left_air");
		tick(2);
		assertNotOut("Steve was kicked");
		remoteVersion = "1.0";
		run("lorvotia update");
		assertOut("No new Update found!");
		// Two pieces mean "Trying to download" appeared only once, so the second update made no
		// download.
		assertEquals(2, out().split("Trying to download").length);
	}

	@Test
	public void aDownloadThatBreaksOffSaysSoAndLeavesTheJarAsItWas() throws Exception {
		serveUpdates();
		breakOff = true;
		start();
		// Snapshot taken before updating, compared after the broken download.
		byte[] jar = Files.readAllBytes(Paths.get("plugins/LorvoTia.jar"));
		run("lorvotia update");
		assertOut("[LorvoTia] Trying to download LorvoTia 1.1\n[LorvoTia] Could not download LorvoTia 1.1: ");
		assertNotOut("Succesfully downloaded");
		assertArrayEquals(jar, Files.readAllBytes(Paths.get("plugins/LorvoTia.jar")));
		// No partial file is left beside the jar.
		assertFalse(new File("plugins/LorvoTia.jar.part").exists());
		tick(1);
		assertNotOut("Disabling LorvoTia");
	}

	@Test
	public void thePeriodicCheckAnnouncesANewVersionToOpsAndTheConsole() throws Exception {
		// With AutoUpdate off, the check at start announces the download link instead of updating.
		write("config.yml", "CheckForUpdates: true", "AutoUpdate: false");
		serveUpdates();
		start();
		assertOut("Download Update : https://goo.gl/04uVPZ");
		run("join Admin", "op Admin", "join Bob");
		// One tick lets the announcement reach Admin, who is an op, and not Bob.
		tick(1);
		assertOut("[Admin] New Version found: 1.1");
		assertNotOut("[Bob] New Version");
	}
}
