// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit;

public enum Material {
	ELYTRA, FEATHER, DEAD_BUSH, GRASS, WOOD, GLASS, ARROW, REDSTONE_BLOCK, BARRIER, EMERALD_BLOCK
}
