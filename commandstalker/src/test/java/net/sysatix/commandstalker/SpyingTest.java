/*
 * Checks the command feed that Core.onCommand sends to spies. Alice, an op, and Carol are spies,
 * and Bob types most commands. The tests show that spies never see their own commands, that
 * ignored commands reach only bypass spies until blocking is turned off, and that plugin blocking
 * hides a plugin's commands. They also show that ignored ops are hidden from every spy, and that
 * Ut.user returns the Essentials user of a player.
 */
package net.sysatix.commandstalker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import net.sysatix.commandstalker.Utilities.Ut;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpyingTest extends ServerTestBase {

	/** Alice (op) and Carol are spies, Bob is not; all three may use the command. */
	@BeforeEach
	void spies() {
		run("join Alice op", "join Bob", "join Carol", "perm Bob commandstalker.use", "perm Carol commandstalker.use", "cs Alice", "cs Carol");
	}

	@Test
	void spiesSeeTheCommandsOthersType() {
		String out = run("chat Bob /home set", "chat Carol /spawn");
		assertPrinted(out, "[Alice] [CommandStalker | Bob > /home set", "[Carol] [CommandStalker | Bob > /home set",
				"[Alice] [CommandStalker | Carol > /spawn");
		assertFalse(out.contains("[Carol] [CommandStalker | Carol") || out.contains("[Bob] [CommandStalker"));
	}

	@Test
	void ignoredCommandsShowOnlyToBypassOrOnceBlockingIsOff() {
		setOption("Options.Spy.Ignore.Commands-Plugins.Bypass", Arrays.asList("Carol"));
		// Alice does not see this, so the default ignored list holds /login, matched after the
		// first word is lowered. Carol, on the bypass list, still sees it.
		String out = run("chat Bob /LOGIN secret");
		assertPrinted(out, "[Carol] [CommandStalker | Bob > /LOGIN secret");
		assertFalse(out.contains("[Alice] [CommandStalker"));
		// Click 11 turns command blocking off, so Alice sees the line too.
		assertPrinted(run("chat Alice /stalker", "click Alice 11", "chat Bob /login secret"), "[Alice] [CommandStalker | Bob > /login secret");
	}

	@Test
	void pluginBlockingHidesThatPluginsCommandsFromAllButBypass() {
		setOption("Options.Spy.Ignore.Plugins.Enabled", true);
		setOption("Options.Spy.Ignore.Plugins.List", Arrays.asList("authme", "commandstalker"));
		setOption("Options.Spy.Ignore.Commands-Plugins.Bypass", Arrays.asList("Carol"));
		// Carol on the bypass list sees /stalker help, while Alice sees only /home.
		String out = run("chat Bob /stalker help", "chat Bob /home");
		assertPrinted(out, "[Carol] [CommandStalker | Bob > /stalker help", "[Alice] [CommandStalker | Bob > /home");
		assertFalse(out.contains("[Alice] [CommandStalker | Bob > /stalker"));
	}

	@Test
	void ignoredOpsAreHiddenWhileIgnoreOpsIsOn() {
		setOption("Options.Spy.Ignore.Ops.List", Arrays.asList("Bob"));
		// Ignoring ops is on by default, and Alice is an op while Bob is listed, so no spy sees
		// either line.
		String out = run("chat Alice /gamemode 1", "chat Bob /home");
		assertFalse(out.contains("[CommandStalker"));
		setOption("Options.Spy.Ignore.Ops.Enabled", false);
		assertPrinted(run("chat Alice /gamemode 1", "chat Bob /home"), "[Carol] [CommandStalker | Alice > /gamemode 1",
				"[Carol] [CommandStalker | Bob > /home");
	}

	@Test
	void essentialsUserOfAPlayer() {
		Player bob = Bukkit.getPlayer("Bob");
		assertSame(bob, Ut.user(bob).getBase());
	}
}
