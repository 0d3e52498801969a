// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** Registers each method of the listener marked with EventHandler. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Hands the event to every registered method that takes its type, in the order they were registered. */
	void callEvent(Event event);

	Plugin[] getPlugins();

	Plugin getPlugin(String name);

	boolean isPluginEnabled(String name);

	void disablePlugin(Plugin plugin);
}
