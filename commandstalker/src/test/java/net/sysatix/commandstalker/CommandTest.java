/*
 * Checks the plug-in's command end to end. Each test feeds console lines through run and matches
 * the printed lines, where "[Name] text" is a message to that sender and "[inv Name]" lines
 * describe the inventory Name has open. It covers the settings and list GUIs, toggling a named
 * player's spy, clear, check, and reload with its cancellable event. It also covers the permission
 * and argument-count answers. The base class resets players, spies and options.yml before each
 * test, so every test joins its own players.
 */
package net.sysatix.commandstalker;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import net.sysatix.commandstalker.Events.CommandStalkerReloadEvent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase {

	/**
	 * The whole line Bob sees when refused, bracketed name included.
	 */
	static final String NO_PERM = "[Bob] [CMDStalker >  You lack the correct permission.";

	@Test
	void startWritesEveryDefaultAndTheCommandAnswers() throws IOException {
		// Runs registerMessages again on the file the start wrote, so the bytes match startOptions
		// only if that call has nothing left to add.
		core.regmess.registerMessages();
		assertEquals(new String(startOptions, UTF_8), new String(Files.readAllBytes(options.toPath()), UTF_8), "a default was missing");
		assertPrinted(run("commandstalker list"), "[console] [CMDStalker >  There are no spies.");
	}

	@Test
	void noArgumentOpensTheSettingsGui() {
		assertPrinted(run("join Alice op", "chat Alice /commandstalker", "inv Alice"), "[inv Alice] Settings, 27 slots");
		// The /stalker label must reach the same handler as /commandstalker.
		assertPrinted(run("chat Alice /stalker", "inv Alice"), "[inv Alice] Settings, 27 slots");
	}

	@Test
	void helpShowsTheLabelTyped() {
		// The help line starts with /stalker because that is the label typed.
		assertPrinted(run("join Alice op", "chat Alice /stalker help"), "[Alice] /stalker list - Shows a list of all the active spies.");
	}

	@Test
	void listIsAGuiForPlayersAndTextForTheConsole() {
		// cs Bob from the console makes Bob a spy, so his skull in slot 10 says he was enabled by
		// console.
		String out = run("join Alice op", "join Bob", "perm Bob commandstalker.use", "cs Bob", "chat Alice /stalker list", "inv Alice", "cs list");
		assertPrinted(out, "[inv Alice] Alice this is the list, 54 slots",
				"[inv Alice] 10 SKULL_ITEM:3 \"Spy > Bob\" [, Enabled by: console, IP: 127.0.0.1, OP: ✘, Permission: ✔]",
				"[console] [CMDStalker >  Bob.");
		// With the list GUI turned off, a player gets the same text answer as the console, and no
		// inventory opens.
		setOption("Messages.List.GUI.Enabled", false);
		assertPrinted(run("chat Alice /stalker list", "inv Alice"), "[Alice] [CMDStalker >  Bob.", "[inv Alice] nothing open");
	}

	@Test
	void namingAPlayerTogglesTheirSpy() {
		// The second call disables Bob's spy although it names "bob", so the player lookup ignores
		// case.
		String out = run("join Alice op", "join Bob", "perm Bob commandstalker.use", "chat Alice /stalker Bob", "chat Alice /stalker bob");
		assertPrinted(out, "[Alice] [CMDStalker >  Bob's spy has been enabled.", "[Bob] [CMDStalker >  Your spy has been enabled.",
				"[Alice] [CMDStalker >  Bob's spy has been disabled.", "[Bob] [CMDStalker >  Your spy has been disabled.");
	}

	@Test
	void namingAPlayerWhoCannotSpy() {
		// Zed is offline, and Carol lacks commandstalker.use. Alice naming herself ends with the
		// settings GUI open, and she is added as no spy.
		String out = run("join Alice op", "join Carol", "chat Alice /stalker Zed", "chat Alice /stalker Carol", "chat Alice /stalker Alice", "inv Alice");
		assertPrinted(out, "[Alice] [CMDStalker >  The player Zed is offline.",
				"[Alice] [CMDStalker >  The player Carol doesn't have the correct permissions.", "[inv Alice] Settings, 27 slots");
		assertFalse(core.spyingplayers.contains("Carol") || core.spyingplayers.contains("Alice"));
	}

	@Test
	void clearRemovesEverySpyAndTellsTheOthers() {
		// Carol keeps the list open while Alice clears it.
		String out = run("join Alice op", "join Bob", "join Carol op", "perm Bob commandstalker.use", "cs Alice", "cs Bob",
				"chat Carol /stalker list", "chat Alice /stalker clear", "cs list", "inv Carol");
		// The list is redrawn empty for Carol: the title stays and no skull is printed. Bob is
		// told his spy is off.
		assertPrinted(out, "[Bob] [CMDStalker >  Your spy has been disabled.", "[Alice] [CMDStalker >  All spies have been removed.",
				"[console] [CMDStalker >  There are no spies.", "[inv Carol] Carol this is the list, 54 slots");
		// Alice ran clear, so she gets only the clear message and not the personal disabled one.
		assertFalse(out.contains("[Alice] [CMDStalker >  Your spy has been disabled.") || out.contains("SKULL_ITEM"));
	}

	@Test
	void checkShowsStatsOrWhatIsMissing() {
		// check answers in plain lines without the prefix. With no target it asks for one, and Zed
		// is reported offline.
		String out = run("join Bob", "perm Bob commandstalker.use", "cs Bob", "cs check Bob", "cs check", "cs check Zed");
		assertPrinted(out, "[console] Username: Bob", "[console] Enabled by: console", "[console] Spy: ✔", "[console] OP: ✘",
				"[console] Permission: ✔", "[console] [CMDStalker >  Choose a target.", "[console] [CMDStalker >  The player Zed is offline.");
	}

	@Test
	void reloadReadsTheEditedFileUnlessCancelled() throws IOException {
		// The listener cancels the first reload only.
		AtomicBoolean cancel = new AtomicBoolean(true);
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void onReload(CommandStalkerReloadEvent e) {
				e.setCancelled(cancel.get());
			}
		}, core);
		YamlConfiguration edited = YamlConfiguration.loadConfiguration(options);
		edited.set("Messages.List.No-Spies", "Nobody spies.");
		// Removes the reload message's key, yet the uncancelled reload below still prints it in
		// the default wording.
		edited.set("Messages.Reload", null);
		edited.save(options);
		String out = run("cs reload", "cs list");
		// The cancelled reload leaves the old No-Spies text in force and prints no reload message.
		assertPrinted(out, "[console] [CMDStalker >  There are no spies.");
		assertFalse(out.contains("reloaded"));
		cancel.set(false);
		assertPrinted(run("cs reload", "cs list"), "[console] [CMDStalker >  The options.yml file has been reloaded.", "[console] Nobody spies.");
		run("join Bob", "join Carol", "perm Bob commandstalker.use", "cs Bob");
		// Carol is online but no spy, so only Bob is listed.
		assertEquals(Collections.singletonList(Bukkit.getPlayer("Bob")), new ReloadEvent(null).getOnlineStalkers());
	}

	@Test
	void permissionsAndArgumentCount() {
		// Without commandstalker.use, even the bare command is refused and no settings GUI opens.
		assertPrinted(run("join Bob", "chat Bob /stalker", "inv Bob"), NO_PERM, "[inv Bob] nothing open");
		run("perm Bob commandstalker.use", "join Alice op");
		// commandstalker.use alone still refuses each subcommand and naming a player.
		for (String sub : new String[] {"help", "list", "reload", "clear", "check Alice", "Alice"}) {
			assertPrinted(run("chat Bob /stalker " + sub), NO_PERM);
		}
		// Three arguments match no subcommand.
		assertPrinted(run("chat Bob /stalker a b c"), "[Bob] [CMDStalker >  There's no such command.");
	}
}
