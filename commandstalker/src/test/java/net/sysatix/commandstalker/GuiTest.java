/*
 * Drives both inventories with click lines. One is the 27-slot settings GUI, where slots 10 to 16
 * reload, toggle command blocking, toggle plugin blocking, toggle one's own spy, toggle ignoring
 * ops, clear all spies and open the list. The other is the 54-slot spy list with a skull per spy.
 * The tests check that toggles are saved to options.yml and redrawn for every viewer, that a skull
 * click fires a cancellable removal event, the border rule, and the single close message of the
 * update event.
 */
package net.sysatix.commandstalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import net.sysatix.commandstalker.Events.CommandStalkerGUISpyRemoveEvent;
import net.sysatix.commandstalker.Events.CommandStalkerGUIUpdateEvent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class GuiTest extends ServerTestBase {

	static int count(String out, String part) {
		// part is a regex, hence the escaped brackets below. Limit -1 keeps trailing empty
		// strings, so a match at the very end still counts: "a x" split on "x" gives two parts,
		// one match.
		return out.split(part, -1).length - 1;
	}

	@Test
	void settingsTogglesAreSavedAndRedrawnForEveryViewer() {
		// Bob's copy of the settings shows Alice's clicks, so each toggle redraws every open
		// settings view.
		String out = run("join Alice op", "join Bob op", "chat Bob /stalker", "chat Alice /stalker", "click Alice 11", "click Alice 12", "click Alice 14", "inv Bob");
		// Each click flips the default, so command blocking and ignoring ops start on and plugin
		// blocking starts off.
		assertPrinted(out, "[inv Bob] 11 COAL \"Command Blocking is disabled\" []", "[inv Bob] 12 NETHER_STAR \"Plugin Blocking is enabled\" []",
				"[inv Bob] 14 COAL \"Ignore OPs is disabled\" []");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(options);
		assertFalse(saved.getBoolean("Options.Spy.Ignore.Commands.Enabled"));
		assertTrue(saved.getBoolean("Options.Spy.Ignore.Plugins.Enabled"));
		assertFalse(saved.getBoolean("Options.Spy.Ignore.Ops.Enabled"));
	}

	@Test
	void settingsActions() {
		String out = run("join Alice op", "join Bob", "perm Bob commandstalker.use", "cs Bob", "chat Alice /stalker", "click Alice 13", "inv Alice");
		// Click 13 turns Alice's own spy on and closes her inventory.
		assertPrinted(out, "[Alice] [CMDStalker >  Your spy has been enabled.", "[inv Alice] nothing open");
		assertPrinted(run("chat Alice /stalker", "inv Alice"), "[inv Alice] 13 BLAZE_POWDER \"Your spy mode is enabled.\" [] enchanted");
		assertPrinted(run("click Alice 16", "inv Alice"), "[inv Alice] Alice this is the list, 54 slots");
		assertPrinted(run("chat Alice /stalker", "click Alice 15", "cs list"), "[Bob] [CMDStalker >  Your spy has been disabled.",
				"[Alice] [CMDStalker >  All spies have been removed.", "[console] [CMDStalker >  There are no spies.");
		// Reloading from the settings closes the inventory as well.
		assertPrinted(run("chat Alice /stalker", "click Alice 10", "inv Alice"), "[Alice] [CMDStalker >  The options.yml file has been reloaded.",
				"[inv Alice] nothing open");
	}

	@Test
	void openListRedrawsAndASkullClickRemovesThatSpyUnlessCancelled() {
		AtomicBoolean cancel = new AtomicBoolean(true);
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void onRemove(CommandStalkerGUISpyRemoveEvent e) {
				e.setCancelled(cancel.get());
			}
		}, core);
		String skull = "[inv Alice] 10 SKULL_ITEM:3 \"Spy > Bob\" [, Enabled by: console, IP: 127.0.0.1, OP: ✘, Permission: ✔]";
		// Bob becomes a spy after Alice opened the list, so the skull shows only if adding a spy
		// redraws open lists.
		assertPrinted(run("join Alice op", "join Bob", "perm Bob commandstalker.use", "chat Alice /stalker list", "cs Bob", "inv Alice"), skull);
		// The cancelled click leaves Bob's skull in place.
		assertPrinted(run("click Alice 10", "inv Alice"), skull);
		cancel.set(false);
		String out = run("click Alice 10", "inv Alice");
		// Once the event is not cancelled, Bob's spy is disabled and the redrawn list keeps its
		// title but has no skull.
		assertPrinted(out, "[Bob] [CMDStalker >  Your spy has been disabled.", "[inv Alice] Alice this is the list, 54 slots");
		assertFalse(out.contains("SKULL_ITEM"));
	}

	@Test
	void listBorderOnlyWhenEverySpyFitsInside() {
		for (int i = 1; i <= 28; i++) {
			run("join P" + i + " op", "cs P" + i);
		}
		String out = run("chat P1 /stalker list", "inv P1");
		// A 54-slot list is 6 rows of 9. Its border is 9 + 9 + 2 × 4 = 26 panes, leaving 7 × 4 =
		// 28 inner slots. Those run from 10 to 43, so 28 spies fill them exactly.
		assertEquals(26, count(out, "STAINED_GLASS_PANE:15"));
		assertEquals(28, count(out, "SKULL_ITEM"));
		assertPrinted(out, "[inv P1] 43 SKULL_ITEM:3 \"Spy > P28\" [, Enabled by: console, IP: 127.0.0.1, OP: ✔, Permission: ✔]");
		out = run("join P29 op", "cs P29", "inv P1");
		// A 29th spy no longer fits inside, so the border is dropped and all 29 skulls are drawn.
		assertEquals(0, count(out, "STAINED_GLASS_PANE"));
		assertEquals(29, count(out, "SKULL_ITEM"));
	}

	@Test
	void updateEventFiresOnEverySpyChangeAndSendsOneCloseMessage() {
		AtomicBoolean active = new AtomicBoolean(true);
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void onUpdate(CommandStalkerGUIUpdateEvent e) {
				if (active.get()) {
					e.setBypass("Bob");
					e.setCloseMessage("closing");
					// Dropped, because only the first setCloseMessage on an event sends.
					e.setCloseMessage("again");
				}
			}
		}, core);
		String out;
		// The listener stays registered for the later tests of this class, so finally switches it
		// off.
		try {
			out = run("join Alice op", "join Bob op", "join Carol op", "chat Alice /stalker list", "chat Bob /stalker list", "cs Carol", "cs Carol");
		} finally {
			active.set(false);
		}
		// Alice and Bob have the list open and the two cs lines fire two events, so Alice is told
		// twice. Bob is bypassed and Carol has no list open.
		assertEquals(2, count(out, "\\[Alice\\] closing"));
		assertFalse(out.contains("[Bob] closing") || out.contains("[Carol] closing") || out.contains("again"));
	}
}
