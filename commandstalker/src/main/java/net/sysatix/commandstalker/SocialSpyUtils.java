package net.sysatix.commandstalker;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import net.sysatix.commandstalker.spy.SpyManager;

public class SocialSpyUtils {

	/**
	 * Resolved once when this class first loads, so every static method here shares this one
	 * plugin instance.
	 */
	private static Core core = (Core) Core.getPlugin(Core.class);

	// Simple way to get user names
	public static ArrayList<String> getSpyNames() {
		// This is the plugin's own list, not a copy, so changes made by callers change the
		// plugin's state.
		return core.spyNames;
	}
	// Return Player Objects of everyone who is socially spying
	public static ArrayList<Player> getSocialSpyPlayers() throws NullPointerException {
		ArrayList<Player> socialspy = new ArrayList<Player>();

		// Run through all online players
		for (Player online : Bukkit.getOnlinePlayers()) {
			// Every online player needs an Essentials user here; a missing one ends the scan with
			// the declared NullPointerException.
			if (core.essentials.getUser(online.getName()).isSocialSpyEnabled() && !socialspy.contains(online)) { // Check if anyones spying
				socialspy.add(online);
			}
		}
		return socialspy;
	}

	/**
	 * Returns a list of all players
	 * who are spying on a conversation.
	 * 
	 * @return list of all spying players
	 */
	public static ArrayList<Player> getSpyingPlayers() {
		return core.spyingPlayers;
	}

	/**
	 * Gets who the spy is currently targeting
	 * 
	 * @param target player to look up
	 * @return who the person is spying on, or null if none.
	 */
	public static CommandSender getSpyTarget(Player target) {
		// A target mapped to null and an absent target both give null.
		if (core.spyTargets.get(target) != null &&
				core.spyTargets.containsKey(target)) {
			return core.spyTargets.get(target);
		}
		return null;
	}

	/**
	 * Clears the spy list
	 */
	public static void clearSpies() {
		if(!core.spyNames.isEmpty()) { 
			core.spyNames.clear();
		}
		// The refresh runs even when the list was already empty.
		SpyManager.refresh();
	}

	/**
	 * Gets all online players whose names are not in the spy name list
	 * @return list of those players
	 */
	public static ArrayList<Player> getUnlistedPlayers() {
		ArrayList<Player> players = new ArrayList<Player>();
		// Find players missing from the spy name list and add them to a different player list
		for (Player online : Bukkit.getOnlinePlayers()) {
			// Matching uses String.equals, so a name stored with different letter case counts as
			// unlisted.
			if (!Core.getPlugin(Core.class).spyNames.contains(online.getName())) {
				players.add(online);
			}
		}
		return players;
	}

	/**
	 * Refreshes spies
	 */
	public static void refreshSpies() {
		SpyManager.refresh();
	}

	/**
	 * Sends spy message
	 * @param player Person sending message
	 * @param target Target of original message
	 */
	public static void sendSpy(Player player, Player target) {
		SpyManager.sendSpy((CommandSender) player, (CommandSender) target);
	}

	/**
	 * Enables spy mode for a player
	 * @param sendMessage Whether or not to send enabled/disabled message
	 * @param player Player object to give spy to
	 */
	public static void setSpyEnabled(boolean sendMessage, Player player) {
		SpyManager.enableSpy(sendMessage, player);
	}

	/**
	 * Disables spy mode for a player
	 * @param sendMessage Whether or not to send enabled/disabled message
	 * @param target Player object to take spy from
	 */
	public static void setSpyDisabled(boolean sendMessage, Player target) {
		SpyManager.disableSpy(sendMessage, target);
	}

	/**
	 * Makes a player spy on a target
	 * @param player Player who spies
	 * @param target Player being spied on
	 */
	public static void spyOn(Player player, Player target) {
		SpyManager.spyOn((CommandSender) player, target);
	}

}
