package net.sysatix.commandstalker.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player clicks a spy's skull in the spy list; listeners can cancel it to keep the spy.
 */
public class CommandStalkerGUISpyRemoveEvent extends Event implements Cancellable {

	private Player target;
	private Player clicker;
	private boolean cancel;

	public CommandStalkerGUISpyRemoveEvent(Player target, Player clicker) {
		this.target = target;
		this.clicker = clicker;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public Player getTarget() {
		return target;
	}

	public Player getClicker() {
		return clicker;
	}
}
