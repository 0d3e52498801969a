// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/** Titled slots; setItem and addItem store copies. */
public interface Inventory {

	int getSize();

	String getTitle();

	InventoryType getType();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/** Puts each item in the first empty slot; gives back, by argument index, those that found none. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	/** Empties every slot that holds this material. */
	void remove(Material material);

	void clear();
}
