/*
 * Base class for the tests. Before each test it empties plugins/, copies the jar named by the
 * plugin.jar system property into it and writes a config that turns the update check off. start
 * sends System.out into a buffer and builds the server, run passes lines to its console, tick
 * advances it, and the assertions search everything printed since start. Files must be written
 * before start, since the plug-in reads them when enabled.
 */
package lorvotia.gervobis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.function.Function;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.After;
import org.junit.Before;

// Each test: a fresh server folder (the working directory) with the built LorvoTia.jar in plugins/,
// the console's verbs in place of game clients, and what the console printed.
public abstract class ServerTest {
	/**
	 * The working directory, which holds plugins/ and the test keystore.
	 */
	protected static final File ROOT = new File("").getAbsoluteFile();
	protected static final File DATA = new File(ROOT, "plugins/LorvoTia");
	protected CraftServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@Before
	public void freshFolder() throws IOException {
		Path plugins = new File(ROOT, "plugins").toPath();
		if (Files.exists(plugins)) {
			try (Stream<Path> files = Files.walk(plugins)) {
				// Reverse order deletes files before the folders that contain them.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		new File(DATA, "Modules").mkdirs();
		Files.copy(Paths.get(System.getProperty("plugin.jar")), plugins.resolve("LorvoTia.jar"));
		// Each test that writes config.yml replaces this whole file.
		write("config.yml", "CheckForUpdates: false");
	}

	@After
	public void stop() {
		// Null when a test failed before calling start.
		if (server != null) server.stop();
		System.setOut(stdout);
	}

	// a file in the plug-in's data folder, written before the server starts
	protected static void write(String name, String... lines) throws IOException {
		Files.write(new File(DATA, name).toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	protected static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
	}

	protected void start() {
		start(CraftServer::new);
	}

	protected void start(Function<File, CraftServer> kind) {
		// Autoflush, so every printed line is in the buffer at once.
		System.setOut(new PrintStream(out, true));
		server = kind.apply(ROOT);
	}

	protected void run(String... lines) {
		for (String line : lines) server.console(line);
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tick();
	}

	protected String out() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	protected void assertOut(String text) {
		// The failure message carries the whole console output.
		assertTrue("console lacks: " + text + "\n" + out(), out().contains(text));
	}

	protected void assertNotOut(String text) {
		assertFalse("console has: " + text + "\n" + out(), out().contains(text));
	}
}
