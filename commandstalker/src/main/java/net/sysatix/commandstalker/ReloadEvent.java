package net.sysatix.commandstalker;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Listeners may cancel the reload through setCancelled.
 */
public class ReloadEvent extends Event implements Cancellable {
    /**
     * The sender of the event.
     */
    private CommandSender sender;

    /**
     * Creates the event.
     *
     * @param commandSender {@link CommandSender} the sender of the event.
     */
    public ReloadEvent(final CommandSender commandSender) {
        this.sender = commandSender;
    }

    /**
     * If the event is cancelled.
     */
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * Bukkit finds listeners through the static getHandlerList, so it and getHandlers must return
     * this one shared instance.
     */
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Gets the online players whose names are in the stalker name list.
     *
     * @return the matching online players.
     */
    public ArrayList<Player> getOnlineStalkers() {
        ArrayList<Player> onlineStalkers = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers())
            if (Core.getPlugin(Core.class).spyingplayers.contains(p.getName()))
                onlineStalkers.add(p);
        return onlineStalkers;
    }

    /**
     * Gets the players for all names in the stalker name list.
     *
     * @return the players, without duplicates.
     */
    public ArrayList<Player> getStalkers() {
        ArrayList<Player> stalkers = new ArrayList<>();
        for (String stalkerName : Core.getPlugin(Core.class).spyingplayers) {
            // Bukkit.getPlayer is called per name, so any name without an online match adds null
            // once, and the contains check also keeps one entry per player when names repeat.
            if(!stalkers.contains(Bukkit.getPlayer(stalkerName))) {
                stalkers.add(Bukkit.getPlayer(stalkerName));
            }
        }
        return stalkers;
    }

    /**
     * Gets handlers.
     *
     * @return the handler list of this event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Gets stalker players.
     *
     * @return the plugin's list of players with the spy list open.
     */
    public ArrayList<Player> getStalkerPlayers() {
        // This returns the plugin's own list, so changes made through it change the plugin's
        // state.
        return Core.getPlugin(Core.class).openinvs;
    }

    /**
     * Gets sender of the event.
     *
     * @return the sender of the event.
     */
    public CommandSender getSender() {
        return this.sender;
    }
}
