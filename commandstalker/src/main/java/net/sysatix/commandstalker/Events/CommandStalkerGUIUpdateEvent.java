/*
 * Bukkit event that carries one GUI refresh decision: a close flag, a list of players excluded
 * from notices, and a one-shot close message sent to the plugin's open-inventory players.
 * Listeners must call setBypass before setCloseMessage, because exclusion is checked only when the
 * message goes out.
 */
package net.sysatix.commandstalker.Events;

import java.util.ArrayList;

import net.sysatix.commandstalker.Core;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CommandStalkerGUIUpdateEvent extends Event {

    private boolean closeGUI;
    private boolean hasMessageSent;
    private ArrayList<Player> bypassingPlayers = new ArrayList<>();

    public CommandStalkerGUIUpdateEvent(){
        hasMessageSent = false;
    }

    private static final HandlerList handlers = new HandlerList();
    /**
     * Looked up through Bukkit's plugin registry when each event is built.
     */
    protected Core main = Core.getPlugin(Core.class);

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public boolean isCloseGUI() {
        return closeGUI;
    }

    public void setCloseGUI(boolean closeGUI) {
        this.closeGUI = closeGUI;
    }

    public void setBypass(String playerName){
        // Lookup is by current online name; repeated names add no duplicate entry.
        if(!bypassingPlayers.contains(Bukkit.getPlayer(playerName))) {
            bypassingPlayers.add(Bukkit.getPlayer(playerName));
        }
    }

    /**
     * Hands back the plugin's own list, so changes affect shared state.
     */
    public ArrayList<Player> getOpenedGuiListPlayers(){
        return main.openinvs;
    }

    public ArrayList<Player> getBypassingPlayers() {
        return bypassingPlayers;
    }

    public void setCloseMessage(String message){
        // Only the first call per event sends; later messages are ignored.
        if(!hasMessageSent) {
            for (Player player : getOpenedGuiListPlayers()) {
                if(!isBypassing(player)) {
                    player.sendMessage(message);
                }
            }
            hasMessageSent = true; // This marks message as sent so it won't spam users repeatedly
        }
    }

    public boolean isBypassing(Player player) {
        if(bypassingPlayers.contains(player)) {
            // Reached only after contains succeeded, so this always yields true.
            return !bypassingPlayers.isEmpty();
        }
        return false;
    }
}
