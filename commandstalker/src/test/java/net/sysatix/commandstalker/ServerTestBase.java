package net.sysatix.commandstalker;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server with the plug-in once per test class (surefire gives each class a JVM
 * of its own, as the plug-in keeps its Core in statics) and drives it through console lines.
 */
abstract class ServerTestBase {

	@TempDir
	static Path folder;
	static StandInServer server;
	static Core core;
	static File options;
	static byte[] startOptions;
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws Exception {
		server = new StandInServer(folder.toFile(), new PrintStream(printed, true, "UTF-8"));
		server.start();
		core = Core.getPlugin(Core.class);
		options = new File(core.getDataFolder(), "options.yml");
		startOptions = Files.readAllBytes(options.toPath());
	}

	/** Each test begins with nobody online, no spies and the options.yml that the start wrote. */
	@BeforeEach
	void reset() throws IOException {
		for (Player p : Bukkit.getOnlinePlayers()) {
			server.console("quit " + p.getName());
		}
		core.spyingplayers.clear();
		core.lastAdd.clear();
		core.spysize = 0;
		Files.write(options.toPath(), startOptions);
		core.opt.reloadConfig();
	}

	/** Runs console lines and returns what they printed, which must not tell of an exception. */
	static String run(String... lines) {
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		String out = new String(printed.toByteArray(), UTF_8);
		assertFalse(out.contains("Exception"), out);
		return out;
	}

	static void assertPrinted(String out, String... lines) {
		for (String line : lines) {
			assertTrue(Arrays.asList(out.split("\\R")).contains(line), () -> "no line \"" + line + "\" in:\n" + out);
		}
	}

	static void setOption(String path, Object value) {
		core.opt.cfg().set(path, value);
		core.opt.saveConfig();
	}
}
