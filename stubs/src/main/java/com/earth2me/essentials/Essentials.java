// Stand-in for the Essentials plug-in, which no registry here serves: only what CommandStalker calls.
package com.earth2me.essentials;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {

	/** The user of an online player, or null. */
	public User getUser(String name) {
		Player base = Bukkit.getPlayer(name);
		return base == null ? null : new User(base);
	}
}
