// Stand-in for a Bukkit server: it loads every plugin.yml on the class path, enables those plug-ins,
// and takes console lines that join players, type for them and click in their inventories.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	private final File folder;
	private final PrintStream out;
	private final StandInSender console;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Consumer<Event>> handlers = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();

	/** Plug-ins get plugins/NAME under the folder as data folder; every message is printed to out. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = new StandInSender(out, "console", true);
	}

	/** Runs a server in the folder given, or ./run, on the lines of stdin, until stop or their end. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "run"), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.console(line)) {
		}
		server.stop();
	}

	/** Loads each plugin.yml on the class path, after those it softdepends on, then enables them in that order. */
	@SuppressWarnings("unchecked")
	public void start() throws IOException, ReflectiveOperationException {
		Bukkit.setServer(this);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		List<Map<String, Object>> waiting = new ArrayList<>();
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			try (InputStream in = url.openStream()) {
				waiting.add((Map<String, Object>) new Yaml().load(in));
			}
		}
		while (!waiting.isEmpty()) {
			Map<String, Object> next = waiting.get(0);
			for (Map<String, Object> description : waiting) {
				// Only softdepend orders loading here, whereas Bukkit also honours depend and
				// loadbefore and refuses a plug-in whose depend is missing; when every waiting
				// entry softdepends on another waiting one, the first is loaded anyway.
				if (waiting.stream().noneMatch(other -> names(description.get("softdepend")).contains(other.get("name")))) {
					next = description;
					break;
				}
			}
			waiting.remove(next);
			load(loader, next);
		}
		for (JavaPlugin plugin : plugins) {
			out.println("[server] Enabling " + plugin.getName());
			try {
				plugin.setEnabled(true);
			} catch (RuntimeException | LinkageError e) {
				out.println("[server] Error enabling " + plugin.getName() + ": " + e);
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void load(ClassLoader loader, Map<String, Object> description) throws ReflectiveOperationException {
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		plugins.add(plugin);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				PluginCommand command = new PluginCommand(entry.getKey(), plugin);
				commands.put(entry.getKey().toLowerCase(), command);
				if (entry.getValue() != null) {
					for (String alias : names(entry.getValue().get("aliases"))) {
						commands.putIfAbsent(alias.toLowerCase(), command);
					}
				}
			}
		}
	}

	/** A plugin.yml list, which may be written as a single name. */
	@SuppressWarnings("unchecked")
	private static List<String> names(Object value) {
		if (value == null) {
			return Collections.emptyList();
		}
		return value instanceof List ? (List<String>) value : Collections.singletonList(value.toString());
	}

	public void stop() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			out.println("[server] Disabling " + plugins.get(i).getName());
			plugins.get(i).setEnabled(false);
		}
	}

	/** Runs one console line, as the README lists them; false when the line is stop. */
	public boolean console(String line) {
		String[] words = line.trim().split(" +", 3);
		try {
			switch (words[0]) {
				case "":
					break;
				case "stop":
					return false;
				case "join":
					if (players.containsKey(words[1].toLowerCase())) {
						throw new IllegalArgumentException(words[1] + " is already online");
					}
					players.put(words[1].toLowerCase(), new StandInPlayer(out, words[1], words.length > 2 && words[2].equals("op")));
					out.println("[server] " + words[1] + " joined");
					break;
				case "quit":
					player(words[1]).closeInventory();
					players.remove(words[1].toLowerCase());
					out.println("[server] " + words[1] + " left");
					break;
				case "perm":
					player(words[1]).permissions.add(words[2]);
					break;
				case "chat":
					chat(player(words[1]), words[2]);
					break;
				case "click":
					StandInPlayer clicker = player(words[1]);
					int slot = Integer.parseInt(words[2]);
					if (clicker.view == null || slot < 0 || slot >= clicker.view.getTopInventory().getSize()) {
						throw new IllegalArgumentException(words[1] + " has no slot " + slot + " open");
					}
					callEvent(new InventoryClickEvent(clicker.view, slot));
					break;
				case "close":
					player(words[1]).closeInventory();
					break;
				case "inv":
					printInventory(player(words[1]));
					break;
				default:
					dispatch(console, line.trim().replaceFirst("^/", ""));
			}
		} catch (RuntimeException e) {
			out.println("[server] " + line + ": " + e);
		}
		return true;
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/**
	 * A line starting with a slash is a command, run unless a listener cancels it; any other is chat.
	 * A game client closes the open inventory to type, so this does too.
	 */
	private void chat(StandInPlayer player, String text) {
		player.closeInventory();
		if (!text.startsWith("/")) {
			// Plain chat fires no chat event here, unlike a Bukkit server, so listeners never see
			// it.
			broadcastMessage("<" + player.getName() + "> " + text);
			return;
		}
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
		callEvent(event);
		if (!event.isCancelled()) {
			dispatch(player, text.substring(1));
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" ");
		String label = args[0].toLowerCase();
		PluginCommand command = getPluginCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		command.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
	}

	/** Prints the title of the open inventory, then slot, material, name, lore and enchanted of each filled slot. */
	private void printInventory(StandInPlayer player) {
		String label = "[inv " + player.getName() + "] ";
		if (player.view == null) {
			out.println(label + "nothing open");
			return;
		}
		Inventory inventory = player.view.getTopInventory();
		out.println(label + ChatColor.stripColor(inventory.getTitle()) + ", " + inventory.getSize() + " slots");
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				out.println(ChatColor.stripColor(label + i + " " + item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "")
						+ (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : " -")
						+ " " + (meta.getLore() == null ? "[]" : meta.getLore()) + (meta.hasEnchants() ? " enchanted" : "")));
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		// Exact name, ignoring case, whereas Bukkit's getPlayer also accepts the start of a name
		// and returns the closest online match.
		return players.get(name.toLowerCase());
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored and any size is accepted here, whereas Bukkit rejects a chest size
		// that is not a multiple of 9 from 9 to 54.
		return new StandInInventory(size, title);
	}

	/** Sends the chat line to every online player and the console. */
	private void broadcastMessage(String message) {
		for (StandInPlayer player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared on the listener's own class count here, and EventHandler priority
		// and ignoreCancelled are not read, whereas Bukkit also takes inherited public methods and
		// calls handlers by priority.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				Class<?> type = method.getParameterTypes()[0];
				handlers.add(event -> {
					if (type.isInstance(event) && plugin.isEnabled()) {
						try {
							method.invoke(listener, event);
						} catch (InvocationTargetException e) {
							out.println("[server] Could not pass " + type.getSimpleName() + " to " + plugin.getName() + ": " + e.getCause());
							e.getCause().printStackTrace();
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		for (Consumer<Event> handler : new ArrayList<>(handlers)) {
			handler.accept(event);
		}
	}

	@Override
	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	@Override
	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	@Override
	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	/**
	 * Only flips the state here, whereas Bukkit also unregisters the plug-in's listeners and
	 * cancels its tasks; here its handlers stay registered but are skipped while it is disabled.
	 */
	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}
}
