// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit;

public enum Material {
	AIR, BLAZE_POWDER, BLAZE_ROD, BOOK, COAL, EMPTY_MAP, NETHER_STAR, SKULL_ITEM, STAINED_GLASS_PANE
}
