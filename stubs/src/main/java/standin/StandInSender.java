// Stand-in for a Bukkit command sender: the console, and the base of each player.
package standin;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class StandInSender implements CommandSender {

	private final PrintStream out;
	private final String name;
	private final boolean op;
	final Set<String> permissions = new HashSet<>();

	public StandInSender(PrintStream out, String name, boolean op) {
		this.out = out;
		this.name = name;
		this.op = op;
	}

	/** Prints "[name] message" without colour codes. */
	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	@Override
	public String getName() {
		return name;
	}

	/** Ops have every permission. */
	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	@Override
	public boolean isOp() {
		return op;
	}
}
