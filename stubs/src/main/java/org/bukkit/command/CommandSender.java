// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * The console or a player. Each message it receives is printed with its name and kept.
 */
public abstract class CommandSender {

	private final String name;
	private final List<String> messages = new ArrayList<>();

	protected CommandSender(String name) {
		this.name = name;
	}

	public abstract boolean hasPermission(String permission);

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	public List<String> getMessages() {
		return messages;
	}
}
