/*
 * Fills the plugin's options config with default messages, option values and settings-menu item
 * texts, writing each key only when it is absent, so values an admin has edited are kept. The
 * constructor stores the Core, runs main.opt.setup(main) and only then calls registerMessages,
 * because every check reads main.opt.cfg(). registerMessages is public and is called again after a
 * config reload; at that point it restores only the keys the reloaded file lacks. Each missing key
 * is saved on its own, right after it is written.
 */
package net.sysatix.commandstalker.ConfigManager;

import java.util.Arrays;

import net.sysatix.commandstalker.Core;

public class RegisterMessages {

	/**
	 * Core whose opt object holds the config that is read and written here; it is set once in the
	 * constructor.
	 */
	protected Core main;

	public RegisterMessages(Core main) {
		// Setup
		this.main = main;
		// This has to run before registerMessages, since every hasPath call reads and saves
		// through main.opt.
		main.opt.setup(main);

		registerMessages();
	}

	/**
	 * Writes the default only if the path is missing, so an existing value is never replaced, even
	 * one of another type. Each write saves the file at once, so a fresh file with 60 missing keys
	 * is saved 60 times.
	 */
	private void hasPath(String path, Object set) {
		if (!main.opt.cfg().contains(path)) {
			main.opt.cfg().set(path, set);
			main.opt.saveConfig();
		}
	}

	/**
	 * Variant for keys without a default value. It creates an empty section at the path, so the
	 * key exists but holds no entries.
	 */
	private void hasPath(String path) {
		if (!main.opt.cfg().contains(path)) {
			main.opt.cfg().createSection(path);
			main.opt.saveConfig();
		}
	}

	/**
	 * When this runs again, keys already in the file are left alone and only deleted keys come
	 * back with their defaults.
	 */
	public void registerMessages() {
		// Messages Options

		// Prefix
		hasPath("Messages.Prefix", "&8[&6CMDStalker &r> &r");

		// No Permission
		hasPath("Messages.No-Perm", "{prefix} &cYou lack the correct permission.");

		// Unknown Command
		hasPath("Messages.Unknown-Command", "{prefix} &cThere's no such command.");

		// Console name
		hasPath("Messages.Console-Name", "Server Console");

		// Reloading
		hasPath("Messages.Reload", "{prefix} &7The &6options.yml &7file has been reloaded.");

		// Command format
		hasPath("Messages.Format", "&8[&6CommandStalker &8| &c{player} &f> &6{command}");

		// Spy mode
		hasPath("Messages.Spy-Mode.Disabled", "{prefix} &7Your spy has been &cdisabled&7.");
		// The {prefix} placeholder in these messages is swapped for the Messages.Prefix value when
		// they are sent, as SettingsGUI does with Ut.path(...).replace.
		hasPath("Messages.Spy-Mode.Enabled", "{prefix} &7Your spy has been &aenabled&7.");

		// Spylist
		hasPath("Messages.List.GUI.Enabled", true);
		// These texts keep their {player} placeholder as written; the key itself only stores the
		// raw string.
		hasPath("Messages.List.GUI.Name", "&l{player} this is the list");
		hasPath("Messages.List.GUI.Player-Name", "&6Spy &r> &3{player}");
		// Lists are stored as config lists, one entry per line. The lore's first entry is an empty
		// string.
		hasPath("Messages.List.GUI.Player-Lore", Arrays.asList("", "&6Enabled by: &7{byplayer}", "&6IP: &7{ip}",
				"&6OP: {op}", "&6Permission: {hasperm}"));


		hasPath("Messages.List.Message", "{prefix} &6{spylist}&7.");
		hasPath("Messages.List.No-Spies", "{prefix} &7There are no spies.");

		// Spy clear
		hasPath("Messages.Clear.Spies-Removed", "{prefix} &7All spies have been &cremoved&7.");

		// CMDStalker Help
		hasPath("Messages.Help",
				Arrays.asList("         &7&l&m----------*{&6 CMD Stalker &7&l&m}*----------",
						"&3/{cmd} &7- Toggles &aon &7and &coff &7your spy.", "&3/{cmd} help&7- Displays you this help list.",
						"&3/{cmd} list &7- Shows a list of all the active spies.",
						"&3/{cmd} <player> &7- Toggles &aon &7and &coff &7a player's spy.", "&3/{cmd} clear &7- Remove all spies.",
						"&3/{cmd} check <player> &7- Checks whether a player is a spy.", "&3/{cmd} reload &7- Reloads the &6options.yml &7file."));
		// Target

		// Target Offline
		hasPath("Messages.Target.Offline", "{prefix} &7The player &6{player} &7is &coffline&7.");

		// Target Permission
		hasPath("Messages.Target.No-Permission", "{prefix} &7The player &6{player} &7doesn't have the correct permissions.");

		// Player
		// Target Spy Enabled
		hasPath("Messages.Player.Target-Spy-Enabled", "{prefix} &6{player}&7's spy has been &aenabled&7.");

		// Target Spy Disabled
		hasPath("Messages.Player.Target-Spy-Disabled", "{prefix} &6{player}&7's spy has been &cdisabled&7.");

		// /stalker check
		hasPath("Messages.Check.Not-Enough-Args", "{prefix} &7Choose a target.");
		// This repeats the text of Messages.Target.Offline under its own key, so each of the two
		// can be edited separately.
		hasPath("Messages.Check.Target.Offline", "{prefix} &7The player &6{player} &7is &coffline&7.");
		hasPath("Messages.Check.Format",
				Arrays.asList("         &7&l&m----------*{&6 Stalker Stats &7&l&m}*----------", "&3Username: &6{player}", "&3Enabled by: &6{byplayer}",
						"&3IP: &7{ip}", "&3Spy: {checkspy}", "&3OP: {checkop}", "&3Permission: {checkperm}"));

		//
		// Options
		//

		// GUI Refresh
		hasPath("Options.GUI.Refresh-Rate", 5);

		// Auto Purge
		hasPath("Options.Spy.Auto-Purge", 2.5);

		// SocialSpy Conversion
		hasPath("Options.SocialSpy-Convert", 2.5);

		// Ignore Ops
		hasPath("Options.Spy.Ignore.Ops.Enabled", true);
		// The ignore list starts with a single sample name.
		hasPath("Options.Spy.Ignore.Ops.List", Arrays.asList("ExampleAdmin"));

		// Ignore Commands
		hasPath("Options.Spy.Ignore.Commands.Enabled", true);
		// Command entries include their leading slash, unlike the plugin names below.
		hasPath("Options.Spy.Ignore.Commands.List", Arrays.asList("/login", "/l", "/reg", "/register"));

		// Ignore Plugin commands
		hasPath("Options.Spy.Ignore.Plugins.Enabled", false);
		hasPath("Options.Spy.Ignore.Plugins.List", Arrays.asList("authme", "groupmanager", "permissionsex"));

		// Bypass
		hasPath("Options.Spy.Ignore.Commands-Plugins.Bypass", Arrays.asList("ExampleAdmin"));

		// Hook
		hasPath("Options.Hook-Essentials", true);

		//
		// GUI
		//

		// GUI Name
		hasPath("Settings-GUI.Name", "&cSettings");

		// GUI
		hasPath("Settings-GUI.Items.Reload.Name", "&cReload");
		hasPath("Settings-GUI.Items.Reload.Enchanted", false);
		// Lore keys get an empty section instead of a value, so they appear in the file with
		// nothing under them.
		hasPath("Settings-GUI.Items.Reload.Lore");

		hasPath("Settings-GUI.Items.Clear.Name", "&cClear all spies");
		hasPath("Settings-GUI.Items.Clear.Enchanted", false);
		hasPath("Settings-GUI.Items.Clear.Lore");

		// Toggle items have separate Enabled and Disabled branches. For Commands-Block,
		// Plugin-Block and OP-Ignore only Disabled.Enchanted gets a default, so Enabled.Enchanted
		// stays absent for them.
		hasPath("Settings-GUI.Items.Commands-Block.Enabled.Name", "&aCommand Blocking is enabled");
		hasPath("Settings-GUI.Items.Commands-Block.Disabled.Name", "&cCommand Blocking is disabled");
		hasPath("Settings-GUI.Items.Commands-Block.Disabled.Enchanted", false);
		hasPath("Settings-GUI.Items.Commands-Block.Disabled.Lore");
		hasPath("Settings-GUI.Items.Commands-Block.Enabled.Lore");

		hasPath("Settings-GUI.Items.Plugin-Block.Enabled.Name", "&aPlugin Blocking is enabled");
		hasPath("Settings-GUI.Items.Plugin-Block.Disabled.Name", "&cPlugin Blocking is disabled");
		hasPath("Settings-GUI.Items.Plugin-Block.Disabled.Enchanted", false);
		hasPath("Settings-GUI.Items.Plugin-Block.Disabled.Lore");
		hasPath("Settings-GUI.Items.Plugin-Block.Enabled.Lore");

		hasPath("Settings-GUI.Items.OP-Ignore.Enabled.Name", "&aIgnore OPs is enabled");
		hasPath("Settings-GUI.Items.OP-Ignore.Disabled.Name", "&cIgnore OPs is disabled");
		hasPath("Settings-GUI.Items.OP-Ignore.Disabled.Enchanted", false);
		hasPath("Settings-GUI.Items.OP-Ignore.Disabled.Lore");
		hasPath("Settings-GUI.Items.OP-Ignore.Enabled.Lore");

		hasPath("Settings-GUI.Items.Spy-Mode.Enabled.Name", "&aYour spy mode is enabled.");
		hasPath("Settings-GUI.Items.Spy-Mode.Disabled.Name", "&cYour spy mode is disabled.");
		hasPath("Settings-GUI.Items.Spy-Mode.Disabled.Enchanted", false);
		// Spy-Mode is the only item whose Enabled state defaults to enchanted.
		hasPath("Settings-GUI.Items.Spy-Mode.Enabled.Enchanted", true);
		hasPath("Settings-GUI.Items.Spy-Mode.Disabled.Lore");
		hasPath("Settings-GUI.Items.Spy-Mode.Enabled.Lore");

		hasPath("Settings-GUI.Items.List.Name", "&6Show all Spies");
		// The List item is a single button, so it has one Name and Lore and no Enabled/Disabled
		// split.
		hasPath("Settings-GUI.Items.List.Lore");

	}
}
