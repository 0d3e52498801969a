// Stand-in for a Bukkit server's chest inventory.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps slots in an array; unlike Bukkit, which tops up similar stacks first, addItem here puts
 * each item whole into the first empty slot.
 */
public class StandInInventory implements Inventory {

	private final String title;
	private final ItemStack[] items;

	public StandInInventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public InventoryType getType() {
		return InventoryType.CHEST;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int free = Arrays.asList(items).indexOf(null);
			if (free < 0) {
				left.put(i, add[i]);
			} else {
				setItem(free, add[i]);
			}
		}
		return left;
	}

	@Override
	public void remove(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				items[i] = null;
			}
		}
	}

	@Override
	public void clear() {
		Arrays.fill(items, null);
	}
}
