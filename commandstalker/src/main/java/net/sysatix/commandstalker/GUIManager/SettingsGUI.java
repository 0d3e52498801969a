/*
 * Handles clicks and closes for the per-player settings menu and turns clicks on its items into
 * actions. The static settingsinv map ties each player to the inventory opened for them. The close
 * handler drops that entry, and the click handler acts only when the event's inventory is that
 * same inventory. The action is picked by slot: toggling the clicker's spy, opening main.gui,
 * clearing spies, flipping one of three ignore options in the config, or reloading the config.
 */
package net.sysatix.commandstalker.GUIManager;

import java.util.HashMap;
import java.util.Map;

import net.sysatix.commandstalker.Core;
import net.sysatix.commandstalker.Events.CommandStalkerReloadEvent;
import net.sysatix.commandstalker.Utilities.Ut;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsGUI implements Listener {

	protected Core main;

	/**
	 * This map is static, so each new SettingsGUI replaces it with an empty one. This class only
	 * reads entries and removes them.
	 */
	public static Map<Player, Inventory> settingsinv;

	public SettingsGUI(Core main) {
		// Setup
		this.main = main;
		Bukkit.getPluginManager().registerEvents(this, main);
		settingsinv = new HashMap<>();
	}

	@EventHandler
	public void onInvQuit(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();

		if (settingsinv.containsKey(p)) {
			if (settingsinv.get(p) != null) {
				settingsinv.remove(p);
			}
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();

		// A player with no stored menu gets null here, so the click falls through with no effect.
		if (settingsinv.get(p) != null) {
			if (settingsinv.containsKey(p)) {
				String guiname = settingsinv.get(p).getTitle();
				ItemStack item = e.getCurrentItem();
				Inventory inventory = e.getInventory();
				if (inventory.equals(settingsinv.get(p))) {
					// Clicks outside the window have no clicked inventory
					if (e.getClickedInventory() != null && e.getClickedInventory().getTitle().equals(guiname)) {
						if (!e.isCancelled()) {
							// Cancelling keeps items in the menu's own rows from being taken or
							// moved. Clicks in the player's own inventory below are not cancelled.
							e.setCancelled(true);
						}
						if (item != null) {
							if (item.hasItemMeta()) {
								if (inventory.getType().equals(InventoryType.CHEST)) {
									if (e.getClickedInventory().getType().equals(InventoryType.CHEST)) {
										// Items without a display name do nothing even when
										// clicked.
										if (!item.getItemMeta().hasDisplayName()) {
											return;
										}
										// getSlot is zero-based, so one is added to match the
										// numbers below; raw index 13, for example, becomes 14,
										// the spy toggle.
										int slot = e.getSlot() + 1;
										if (slot == 14) {
											p.closeInventory();
											Ut.toggleSpy(p);
										}

										if (slot == 17) {
											main.gui.open(p);
										}
										// Removes every spy except the clicker through Ut.remSpy,
										// then empties main.spyingplayers.
										if (slot == 16) {
											if (p instanceof Player) {
												for (Player spy : Ut.getSpies()) {
													if (spy != p) {
														Ut.remSpy(true, spy);
													}
												}
											}
											if (!main.spyingplayers.isEmpty()) {
												main.spyingplayers.clear();
											}
											// The clicker is skipped because their menu is closed
											// at the end of this branch.
											for (Player d : Bukkit.getOnlinePlayers()) {
												if (d != p) {
													Ut.updateSettingsGUI(d);
												}
											}
											Ut.updateGUIList();
											Ut.msg(p, Ut.path("Messages.Clear.Spies-Removed").replace("{prefix}", Ut.path("Messages.Prefix")));
											p.closeInventory();
										}
										if (slot == 12) {
											// getBoolean gives false for a missing key, so a
											// missing key becomes true. The value is saved before
											// every online player's menu is rebuilt.
											main.opt.cfg().set("Options.Spy.Ignore.Commands.Enabled", !main.opt.cfg().getBoolean("Options.Spy.Ignore.Commands.Enabled"));
											main.opt.saveConfig();
											for (Player d : Bukkit.getOnlinePlayers()) {
												Ut.updateSettingsGUI(d);
											}
										}
										if (slot == 13) {
											main.opt.cfg().set("Options.Spy.Ignore.Plugins.Enabled", !main.opt.cfg().getBoolean("Options.Spy.Ignore.Plugins.Enabled"));
											main.opt.saveConfig();
											for (Player d : Bukkit.getOnlinePlayers()) {
												Ut.updateSettingsGUI(d);
											}
										}
										if (slot == 15) {
											main.opt.cfg().set("Options.Spy.Ignore.Ops.Enabled", !main.opt.cfg().getBoolean("Options.Spy.Ignore.Ops.Enabled"));
											main.opt.saveConfig();
											for (Player d : Bukkit.getOnlinePlayers()) {
												Ut.updateSettingsGUI(d);
											}
										}
										// Reload
										if (slot == 11) {
											// Other listeners can cancel this event. In that case
											// the config is not reloaded and the menu stays open.
											CommandStalkerReloadEvent event = new CommandStalkerReloadEvent(p);
											Bukkit.getPluginManager().callEvent(event);
											if (event.isCancelled()) {
												return;
											}
											main.opt.reloadConfig();
											// Runs the defaults again after the reload so that
											// keys deleted from the file are written back.
											main.regmess.registerMessages();
											Ut.msg(p, Ut.path("Messages.Reload").replace("{prefix}", Ut.path("Messages.Prefix")));
											p.closeInventory();
										}
									}

								}
							}

						}

					}
				}
			}
		}
	}
}
