// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.event;

public interface Listener {
}
