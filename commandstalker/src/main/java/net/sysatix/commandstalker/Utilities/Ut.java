/*
 * Shared static helpers that the plugin's commands and listeners call to colour and send
 * configured messages, keep the list of spying player names, and build the settings inventory.
 * Every helper reads the plugin instance held in main, with its config, spy list, open-inventory
 * set and per-player maps. Any change to the spy list goes through updateGUIList, which fires an
 * update event and reopens the main GUI for its viewers when the spy count has changed.
 * openSettingsGUI must register a player's inventory before updateSettingsGUI can fill it.
 */
package net.sysatix.commandstalker.Utilities;

import com.earth2me.essentials.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sysatix.commandstalker.Core;
import net.sysatix.commandstalker.Events.CommandStalkerGUISpyRemoveEvent;
import net.sysatix.commandstalker.Events.CommandStalkerGUIUpdateEvent;
import net.sysatix.commandstalker.GUIManager.SettingsGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

public class Ut {
	
	/**
	 * Resolved once when the class loads, so the plugin must already be loaded before any helper
	 * here runs.
	 */
	static Core main = Core.getPlugin(Core.class);
	
	public static String tr(String msg){
		// Turns '&'-prefixed codes into the server's colour codes; for example "&cHi" becomes red
		// "Hi".
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	public static void msg(final CommandSender sender, final String message){
		// {prefix} is replaced before translation, so colour codes inside the configured prefix
		// are translated too.
		sender.sendMessage(tr(message.replace("{prefix}", path("Messages.Prefix"))));
	}
	
	public static String strip(final String msg){
		return ChatColor.stripColor(msg);
	}
	
	public static String path(final String path){
		return main.opt.cfg().getString(path);
	}

	/**
	 * Returns true only when plugin ignoring is enabled, the receiver is not on the bypass list,
	 * and the plugin that owns the message's first word (leading slash removed) matches a listed
	 * name, ignoring case.
	 */
	public static boolean isPlugin(final Player receiver, String mess){
		if(main.opt.cfg().getBoolean("Options.Spy.Ignore.Plugins.Enabled")){
			if(!main.opt.cfg().getStringList("Options.Spy.Ignore.Commands-Plugins.Bypass").contains(receiver.getName())){
				for (final String pl : main.opt.cfg().getStringList("Options.Spy.Ignore.Plugins.List")) {
					try{
						// If resolving the command's owning plugin throws, for example for a
						// command with no plugin command, the whole check ends with false rather
						// than trying later list entries.
						String pluginname = Bukkit.getPluginCommand(mess.split(" ")[0].replace("/", "")).getPlugin().getName();
						if(pl.equalsIgnoreCase(pluginname)){
							return true;
						}
					}catch(Exception ex){
						return false;
					}
				}
			}
		}
		return false;		
	}

	public static boolean isSpy(final Player target){
		if(main.spyingplayers.contains(target.getName())){
			return true;
		}
		return false;	
	}

	/**
	 * Removing a name that is absent does nothing to the list, but updateGUIList still runs and
	 * the message is still sent.
	 */
	public static void remSpy(boolean sendMessage, final Player target){
		if(main.spyingplayers.contains(target.getName())){
			main.spyingplayers.remove(target.getName());
		}
		updateGUIList();
		if(sendMessage){
			msg(target, path("Messages.Spy-Mode.Disabled"));
			
		}
	}
	
	public static void playerRemSpy(CommandSender player, CommandSender target){
		if(main.spyingplayers.contains(target.getName())){
			main.spyingplayers.remove(target.getName());
		}
		// The lastAdd entry is dropped only when it holds a non-null value; a key mapped to null
		// stays.
		if(main.lastAdd.containsKey(target)){
			if(main.lastAdd.get(target) != null){
				main.lastAdd.remove(target);
			}
		}
		updateGUIList();
		msg(player, path("Messages.Player.Target-Spy-Disabled").replace("{player}", target.getName()));
		msg(target, path("Messages.Spy-Mode.Disabled"));
	}
	
	/**
	 * Names are resolved through Bukkit.getPlayer; an offline name yields null, and the contains
	 * check keeps duplicates, including that null, to one entry.
	 */
	public static ArrayList<Player> getSpies(){
		ArrayList<Player> spies = new ArrayList<>();
		for(int i = 0; i < main.spyingplayers.size(); i++){
			if(!spies.contains(Bukkit.getPlayer(main.spyingplayers.get(i)))){
				spies.add(Bukkit.getPlayer(main.spyingplayers.get(i)));
			}
		}
		return spies;
	}
	
	public static void updateGUIList(){
		CommandStalkerGUIUpdateEvent event = new CommandStalkerGUIUpdateEvent();
		main.getServer().getPluginManager().callEvent(event);
		// spysize holds the count from the last refresh, so the GUI is reopened only when the
		// count changes; for example, with spysize 2, adding a third spy gives size 3, the GUI
		// reopens and spysize becomes 3, while re-adding an existing name leaves 3 and no reopen.
		if(main.spyingplayers.size() != main.spysize){
			Bukkit.getOnlinePlayers().forEach(p -> {
				if(main.openinvs.contains(p)){
					main.gui.open(p);
				}
			});
			main.spysize = main.spyingplayers.size();
		}
	}
	
	public static void addAsSpy(boolean message, final Player target){
		if(!main.spyingplayers.contains(target.getName())){
			main.spyingplayers.add(target.getName());
		}
		updateGUIList();
		if(message){
			msg(target, path("Messages.Spy-Mode.Enabled"));
		}
	}
	
	public static void playerAddsSpy(CommandSender player, Player target){
		if(!main.spyingplayers.contains(target.getName())){
			main.spyingplayers.add(target.getName());
		}
			// Records who first added this target; an existing non-null entry is not overwritten,
			// so a second adder does not replace the first.
			if(!main.lastAdd.containsKey(target) || main.lastAdd.get(target) == null){
				main.lastAdd.put(target, player);
			}
		updateGUIList();
		msg(player, path("Messages.Player.Target-Spy-Enabled").replace("{player}", target.getName()));
		msg(target, path("Messages.Spy-Mode.Enabled"));
	}
	
	public static void toggleSpy(final Player p){
		if(isSpy(p)){
			remSpy(true, p);
		}else{
			addAsSpy(true, p);
		}
	}
	
	/**
	 * Other helpers check this before using main.ess, and user returns null when it is false.
	 */
	public static boolean isEss(){
		if(main.ess != null){
			return true;
		}
		return false;
	}

	public static User user(final Player player){
		return isEss() ? main.ess.getUser(player.getName()) : null;
	}
	
	/**
	 * Returns the fired event so the caller can read its state after the listeners have run.
	 */
	public static CommandStalkerGUISpyRemoveEvent callEvent(final Player target, final Player clicker){
		CommandStalkerGUISpyRemoveEvent event = new CommandStalkerGUISpyRemoveEvent(target, clicker);
		main.getServer().getPluginManager().callEvent(event);
		return event;
	}
	
	// Disables every loaded plugin whose name is in the given list
	public static void disablePlugins(List<String> names){
		// Each loaded plugin is compared, ignoring case, against every name in the list.
		for(final Plugin pl : Bukkit.getPluginManager().getPlugins()){
			names.forEach(name -> {
				if(pl.getName().equalsIgnoreCase(name)){
					if(pl.isEnabled() || pl != null){
						Bukkit.getPluginManager().disablePlugin(pl);
					}
				}
			});
		}
	}
	
	/**
	 * Title of the settings inventory; openSettingsGUI replaces {player} in it with the viewer's
	 * name when present.
	 */
	public static String settingsGuiName = tr("&cSettings");
	public static void openSettingsGUI(final Player sender){
		// A player who already has an entry is left as is and no new inventory is opened.
		if(SettingsGUI.settingsinv.containsKey(sender)){
			return;
		}
		// Creates a 27-slot inventory, three rows of nine; it is stored before updateSettingsGUI
		// runs because that method reads the inventory from the map and returns early when no
		// entry is found.
		SettingsGUI.settingsinv.put(sender, Bukkit.createInventory(null, 27, settingsGuiName.replace("{player}", sender.getName())));
		Inventory inv = SettingsGUI.settingsinv.get(sender);
		updateSettingsGUI(sender);
		sender.openInventory(inv);
	}
	
	public static void updateSettingsGUI(Player p){
		// Only players with a registered, non-null settings inventory are refreshed.
		if(!getSett().containsKey(p) || getSett().get(p) == null){
			return;
		}
		Inventory inv = getSett().get(p);
		// The inventory is cleared first so the filler pass at the end covers every slot not set
		// below.
		inv.clear();
		// Spy-mode toggle in the centre slot 13: blaze powder while spying, blaze rod otherwise,
		// each with its own configured name, lore and optional glow.
		ItemStack x = new ItemStack(Material.BLAZE_ROD);
		if(Ut.isSpy(p)){
			x = new ItemStack(Material.BLAZE_POWDER);
		}
		
		ItemMeta m = x.getItemMeta();
		m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		String enabled = main.opt.cfg().getString("Settings-GUI.Items.Spy-Mode.Enabled.Name");
		String disabled = main.opt.cfg().getString("Settings-GUI.Items.Spy-Mode.Disabled.Name");
 		String spyname = Ut.isSpy(p) ? enabled : disabled;
		m.setDisplayName(Ut.tr(spyname));
		if(Ut.isSpy(p)){
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Spy-Mode.Enabled.Lore"));
			if(main.opt.cfg().getBoolean("Settings-GUI.Items.Spy-Mode.Enabled.Enchanted")){
				// A level-1 enchantment combined with HIDE_ENCHANTS makes the item glow without
				// showing any enchantment text.
				m.addEnchant(Enchantment.DURABILITY, 1, false);
				m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			}
		}else{
			if(main.opt.cfg().getBoolean("Settings-GUI.Items.Spy-Mode.Disabled.Enchanted")){
				m.addEnchant(Enchantment.DURABILITY, 1, false);
				m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			}
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Spy-Mode.Disabled.Lore"));
		}
		x.setItemMeta(m);
		inv.setItem(13, x);
		
		// Data value 3 selects the player-head variant, and setOwner shows the viewer's own skin
		// on it.
		x = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta sm = (SkullMeta) x.getItemMeta();
		sm.setDisplayName(Ut.tr(main.opt.cfg().getString("Settings-GUI.Items.List.Name")));
		sm.setOwner(p.getName());
		sm.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.List.Lore"));
		sm.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		x.setItemMeta(sm);
		inv.setItem(16, x);
	
		// The reload book sits in slot 10 and the clear map in slot 15.
		x = new ItemStack(Material.BOOK);
		m = x.getItemMeta();
		m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		if(main.opt.cfg().getBoolean("Settings-GUI.Items.Reload.Enchanted")){
			m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			m.addEnchant(Enchantment.DURABILITY, 1, false);
		}
		m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Reload.Lore"));
		m.setDisplayName(Ut.tr(main.opt.cfg().getString("Settings-GUI.Items.Reload.Name")));
		x.setItemMeta(m);
		inv.setItem(10, x);
		
		x = new ItemStack(Material.EMPTY_MAP);
		m = x.getItemMeta();
		m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		m.setDisplayName(Ut.tr(main.opt.cfg().getString("Settings-GUI.Items.Clear.Name")));
		if(main.opt.cfg().getBoolean("Settings-GUI.Items.Clear.Enchanted")){
			m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			m.addEnchant(Enchantment.DURABILITY, 1, false);
		}
		m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Clear.Lore"));
		x.setItemMeta(m);
		inv.setItem(15, x);
		
		
		// These three flags are read from the current config on each refresh, so the items always
		// show the config's present state.
		boolean cmd = main.opt.cfg().getBoolean("Options.Spy.Ignore.Commands.Enabled");
		boolean pl = main.opt.cfg().getBoolean("Options.Spy.Ignore.Plugins.Enabled");
		boolean ops = main.opt.cfg().getBoolean("Options.Spy.Ignore.Ops.Enabled");
		
		// Nether star when commands are ignored, coal when not; only the disabled state can be
		// given a glow by config. The plugin-ignore and OP-ignore items in slots 12 and 14 follow
		// the same pattern.
		if(cmd){
			x = new ItemStack(Material.NETHER_STAR);
		}else{
			x = new ItemStack(Material.COAL);
		}
		String name = cmd ? main.opt.cfg().getString("Settings-GUI.Items.Commands-Block.Enabled.Name") : main.opt.cfg().getString("Settings-GUI.Items.Commands-Block.Disabled.Name");
		m = x.getItemMeta();
		m.setDisplayName(Ut.tr(name));
		m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		if(!cmd){
			if(main.opt.cfg().getBoolean("Settings-GUI.Items.Commands-Block.Disabled.Enchanted")){
				m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				m.addEnchant(Enchantment.DURABILITY, 1, false);
			}
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Commands-Block.Disabled.Lore"));
		}else{
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Commands-Block.Enabled.Lore"));
					
		}
		x.setItemMeta(m);
		inv.setItem(11, x);
		
		if(pl){
			x = new ItemStack(Material.NETHER_STAR);
		}else{
			x = new ItemStack(Material.COAL);
		}
		name = pl ? main.opt.cfg().getString("Settings-GUI.Items.Plugin-Block.Enabled.Name") : main.opt.cfg().getString("Settings-GUI.Items.Plugin-Block.Disabled.Name");
		m = x.getItemMeta();
		m.setDisplayName(Ut.tr(name));
		m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		if(!pl){
			if(main.opt.cfg().getBoolean("Settings-GUI.Items.Plugin-Block.Disabled.Enchanted")){
				m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				m.addEnchant(Enchantment.DURABILITY, 1, false);
			}
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Plugin-Block.Disabled.Lore"));
		}else{
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.Plugin-Block.Enabled.Lore"));
					
		}
		x.setItemMeta(m);
		inv.setItem(12, x);
		
		if(ops){
			x = new ItemStack(Material.NETHER_STAR);
		}else{
			x = new ItemStack(Material.COAL);
		}
		name = ops ? main.opt.cfg().getString("Settings-GUI.Items.OP-Ignore.Enabled.Name") : main.opt.cfg().getString("Settings-GUI.Items.OP-Ignore.Disabled.Name");
		m = x.getItemMeta();
		m.setDisplayName(Ut.tr(name));
		m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		if(!ops){
			if(main.opt.cfg().getBoolean("Settings-GUI.Items.OP-Ignore.Disabled.Enchanted")){
				m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				m.addEnchant(Enchantment.DURABILITY, 1, false);
			}
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.OP-Ignore.Disabled.Lore"));
		}else{
			m.setLore(main.opt.cfg().getStringList("Settings-GUI.Items.OP-Ignore.Enabled.Lore"));
					
		}
		x.setItemMeta(m);
		inv.setItem(14, x);
		
		// Data value 15 gives a black pane; its name "&c" is only a colour code, so the filler
		// shows no visible name.
		x = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
		m = x.getItemMeta();
		m.setDisplayName(tr("&c"));
		x.setItemMeta(m);
		
		// Every slot still empty or air gets the filler, so the 27 slots end up with seven buttons
		// and 20 panes.
		for(int i = 0; i < inv.getSize(); i++){
			if (inv.getItem(i) == null || inv.getItem(i).getType() == Material.AIR){
				inv.setItem(i, x);
			}
		}
	}
	/**
	 * Short accessor for the map in SettingsGUI from players to their settings inventory, which
	 * openSettingsGUI fills and updateSettingsGUI reads.
	 */
	static Map<Player, Inventory> getSett(){
		return SettingsGUI.settingsinv;
	}
}
