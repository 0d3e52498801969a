// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Plugin getPlugin() {
		return owner;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return owner.isEnabled() && executor != null && executor.onCommand(sender, this, label, args);
	}
}
