// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the view's top inventory. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int slot) {
		super(view);
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public Inventory getClickedInventory() {
		return transaction.getTopInventory();
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory().getItem(slot);
	}

	public int getSlot() {
		return slot;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
