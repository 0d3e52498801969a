// Stand-in for a player on a Bukkit server.
package standin;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer extends StandInSender implements Player {

	private final InetSocketAddress address;
	InventoryView view;

	public StandInPlayer(PrintStream out, String name, boolean op) {
		super(out, name, op);
		address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
	}

	@Override
	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(inventory, this);
		return view;
	}

	/** Fires InventoryCloseEvent when an inventory is open. */
	@Override
	public void closeInventory() {
		if (view != null) {
			InventoryView closing = view;
			view = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
		}
	}

	/** A game client would redraw the open inventory; the console reads it with inv. */
	@Override
	public void updateInventory() {
	}
}
