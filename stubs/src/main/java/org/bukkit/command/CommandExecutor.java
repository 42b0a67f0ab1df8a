// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
