/*
 * Custom Bukkit event raised with the sender who asked for a plugin reload; listeners may cancel
 * it, and helper methods expose the plugin's shared spy-name collection and open-GUI player list.
 */
package net.sysatix.commandstalker.Events;

import java.util.ArrayList;

import net.sysatix.commandstalker.Core;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CommandStalkerReloadEvent extends Event implements Cancellable {

	private CommandSender player;
	private boolean cancel;

	public CommandStalkerReloadEvent(CommandSender p) {
		this.player = p;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	/**
	 * Bukkit looks up listeners through one static list per event class, so the same instance
	 * backs both getHandlers and getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	
	
	/**
	 * Collects online players whose names are absent from the plugin's spyingplayers collection.
	 */
	public ArrayList<Player> getNoneSpies() {
		ArrayList<Player> players = new ArrayList<>();
		for (Player online : Bukkit.getOnlinePlayers()) {
			if(!Core.getPlugin(Core.class).spyingplayers.contains(online.getName())) {
				players.add(online);
			}
		}
		return players;
	}
	

	public ArrayList<Player> getSpies(){
		ArrayList<Player> players = new ArrayList<>();
		for(String name : Core.getPlugin(Core.class).spyingplayers) {
			// Each stored name is resolved through Bukkit.getPlayer, and the contains check keeps
			// a resolved player from being added twice.
			if(!players.contains(Bukkit.getPlayer(name))) {
				players.add(Bukkit.getPlayer(name));
			}
		}
		return players;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public ArrayList<Player> getOpenedGuiListPlayers() {
		return Core.getPlugin(Core.class).openinvs;
	}

	public CommandSender getPlayer() {
		return player;
	}
}
