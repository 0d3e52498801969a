package net.sysatix.commandstalker;

import com.earth2me.essentials.Essentials;

import java.util.ArrayList;
import java.util.HashMap;

import net.sysatix.commandstalker.ConfigManager.Options;
import net.sysatix.commandstalker.ConfigManager.RegisterMessages;
import net.sysatix.commandstalker.GUIManager.SettingsGUI;
import net.sysatix.commandstalker.gui.SpyGui;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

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
	}
}
