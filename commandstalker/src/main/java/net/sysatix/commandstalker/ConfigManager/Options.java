/*
 * Keeps options.yml in memory as a YamlConfiguration. setup must run first, since file and cfg
 * stay null until it binds the file and loads it.
 */
package net.sysatix.commandstalker.ConfigManager;

import java.io.File;
import java.io.IOException;

import net.sysatix.commandstalker.Core;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The options.yml file in the plugin's data folder.
 */
public class Options {

	private File file;
	private YamlConfiguration cfg;

	public void setup(Core main) {
		file = new File(main.getDataFolder(), "options.yml");
		reloadConfig();
	}

	public YamlConfiguration cfg() {
		return cfg;
	}

	public void saveConfig() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void reloadConfig() {
		// Replaces cfg with a fresh copy read from disk, so values set but not yet saved are lost.
		cfg = YamlConfiguration.loadConfiguration(file);
	}
}
