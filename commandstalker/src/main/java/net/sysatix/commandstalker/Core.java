package net.sysatix.commandstalker;

import com.earth2me.essentials.Essentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sysatix.commandstalker.ConfigManager.Options;
import net.sysatix.commandstalker.ConfigManager.RegisterMessages;
import net.sysatix.commandstalker.GUIManager.SettingsGUI;
import net.sysatix.commandstalker.Utilities.Ut;
import net.sysatix.commandstalker.gui.SpyGui;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener {

	public Options opt;
	public RegisterMessages regmess;
	public SpyGui gui;
	public Essentials ess;
	// Names of the spies
	public ArrayList<String> spyingplayers = new ArrayList<>();
	// Who enabled each spy
	public HashMap<Player, CommandSender> lastAdd = new HashMap<>();
	// Players with the spy list open
	public ArrayList<Player> openinvs = new ArrayList<>();
	// Spy count when the open spy lists were last drawn
	public int spysize;

	@Override
	public void onEnable() {
		opt = new Options();
		// Loads options.yml and writes every missing default
		regmess = new RegisterMessages(this);
		new SettingsGUI(this);
		gui = new SpyGui(this);
		new CommandStalkerCommand(this);
		getServer().getPluginManager().registerEvents(this, this);
		if (opt.cfg().getBoolean("Options.Hook-Essentials") && getServer().getPluginManager().isPluginEnabled("Essentials")) {
			ess = (Essentials) getServer().getPluginManager().getPlugin("Essentials");
		}
	}

	/**
	 * Shows the typed line to every online spy but the typer. Ignored ops are hidden from all spies;
	 * ignored commands and plugins are shown only to spies in the bypass list.
	 */
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String line = e.getMessage();
		if (opt.cfg().getBoolean("Options.Spy.Ignore.Ops.Enabled") && (p.isOp() || opt.cfg().getStringList("Options.Spy.Ignore.Ops.List").contains(p.getName()))) {
			return;
		}
		boolean ignored = opt.cfg().getBoolean("Options.Spy.Ignore.Commands.Enabled") && opt.cfg().getStringList("Options.Spy.Ignore.Commands.List").contains(line.split(" ")[0].toLowerCase());
		List<String> bypass = opt.cfg().getStringList("Options.Spy.Ignore.Commands-Plugins.Bypass");
		String shown = Ut.path("Messages.Format").replace("{player}", p.getName()).replace("{command}", line);
		for (Player spy : Bukkit.getOnlinePlayers()) {
			if (spy == p || !Ut.isSpy(spy) || Ut.isPlugin(spy, line)) {
				continue;
			}
			if (ignored && !bypass.contains(spy.getName())) {
				continue;
			}
			Ut.msg(spy, shown);
		}
	}
}
