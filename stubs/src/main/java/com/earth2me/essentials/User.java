// Stand-in for the Essentials plug-in, which no registry here serves: an Essentials user of a player.
package com.earth2me.essentials;

import org.bukkit.entity.Player;

public class User {

	private final Player base;

	public User(Player base) {
		this.base = base;
	}

	public Player getBase() {
		return base;
	}
}
