// Stand-in for the Bukkit API, which no registry here serves: only what CommandStalker and the stand-in server call.
package org.bukkit.event;

/** Each event class holds one; the stand-in server keeps the handlers itself. */
public class HandlerList {
}
