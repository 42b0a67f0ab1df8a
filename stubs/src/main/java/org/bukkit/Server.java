// Stand-in of the Bukkit server API for building, running and testing this plug-in: the server
// itself, which loads the plug-in named by plugin.yml and runs a console on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/**
 * An offline server: nothing here signs players in, so online mode is off unless a caller sets it.
 */
public class Server {

	private final CommandSender console = new CommandSender("Console") {
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager;
	private boolean onlineMode;
	private boolean running = true;

	/** The server's plug-ins keep their data in plugins/ under the given folder. */
	public Server(File folder) {
		pluginManager = new PluginManager(new File(folder, "plugins"));
		Bukkit.server = this;
	}

	/** Starts the server in the current folder, loads the plug-in and reads console lines. */
	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("."));
		server.getPluginManager().loadPlugins();
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Runs console lines until stop, the end of the input or a shutdown. */
	public void run(BufferedReader in) throws IOException {
		String line;
		while (running && (line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
			if (words[0].equals("join") && words.length > 1) {
				join(words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if (sender != null && words.length > 1 && words[1].startsWith("/")) {
				dispatch(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (sender instanceof Player && words.length == 3 && words[1].equals("click") && words[2].matches("\\d+")) {
				click((Player) sender, Integer.parseInt(words[2]));
			} else {
				System.out.println("Lines: join NAME [PERMISSION...], NAME /COMMAND [ARGS...], console /COMMAND [ARGS...], NAME click SLOT, stop");
			}
		}
		if (running) {
			shutdown();
		}
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, permissions);
		players.put(name, player);
		return player;
	}

	/** Runs a command typed by the sender, by its name or alias, without the slash. */
	public void dispatch(CommandSender sender, String label, String... args) {
		Command command = pluginManager.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + label);
		} else if (!command.getPlugin().isEnabled()) {
			sender.sendMessage("Cannot run /" + label + ": " + command.getPlugin().getName() + " is disabled.");
		} else {
			command.getPlugin().onCommand(sender, command, label, args);
		}
	}

	/**
	 * A click on a slot of the player's open menu, or, past the menu's slots, of the player's own
	 * inventory below it. Unless it is cancelled, the item leaves that slot.
	 */
	public void click(Player player, int slot) {
		Inventory menu = player.getOpenInventory();
		if (menu == null || slot >= menu.getSize() + player.getInventory().getSize()) {
			return;
		}
		Inventory clicked = slot < menu.getSize() ? menu : player.getInventory();
		int index = slot < menu.getSize() ? slot : slot - menu.getSize();
		InventoryClickEvent event = new InventoryClickEvent(menu, player, clicked.getItem(index), slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			clicked.setItem(index, null);
		}
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Disables every plug-in and loads it again as a fresh instance. */
	public void reload() {
		pluginManager.disablePlugins();
		pluginManager.loadPlugins();
	}

	public void shutdown() {
		pluginManager.disablePlugins();
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public boolean getOnlineMode() {
		return onlineMode;
	}

	public void setOnlineMode(boolean onlineMode) {
		this.onlineMode = onlineMode;
	}
}
