// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

/**
 * A plug-in as the server sees it: it runs the commands of its plugin.yml.
 */
public interface Plugin extends CommandExecutor {

	String getName();

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
