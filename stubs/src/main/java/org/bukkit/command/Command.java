// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command from a plug-in's plugin.yml.
 */
public class Command {

	private final String name;
	private final Plugin plugin;

	public Command(String name, Plugin plugin) {
		this.name = name;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
