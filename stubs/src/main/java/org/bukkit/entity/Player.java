// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {

	InetSocketAddress getAddress();

	void updateInventory();
}
