// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private String name;
	private File dataFolder;
	private boolean enabled;

	/** Called by the server that loads the plug-in, before it is enabled. */
	public final void init(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Runs onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final String getName() {
		return name;
	}

	public final Server getServer() {
		return server;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	/** The command of that name or alias, when this plug-in declares it. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	/** The loaded plug-in of that class. */
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
			if (clazz.isInstance(plugin)) {
				return clazz.cast(plugin);
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " is not loaded");
	}
}
