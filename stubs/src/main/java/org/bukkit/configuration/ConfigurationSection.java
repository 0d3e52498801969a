// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.configuration;

import java.util.List;

/** Values under dotted paths: "a.b" is the key b in the section a. */
public interface ConfigurationSection {

	/** Sets the value, making the sections on its path; null removes it. */
	void set(String path, Object value);

	boolean contains(String path);

	ConfigurationSection createSection(String path);

	String getString(String path);

	boolean getBoolean(String path);

	List<String> getStringList(String path);
}
