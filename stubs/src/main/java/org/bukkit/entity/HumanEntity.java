// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {

	String getName();

	/** Closes the open inventory first, then opens this one. */
	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
