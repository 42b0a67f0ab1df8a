// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An online player with a fixed set of permissions. A menu that opens is printed with its items.
 */
public class Player extends CommandSender implements HumanEntity {

	private final Set<String> permissions;
	private final Set<Player> hidden = new HashSet<>();
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;

	public Player(String name, String... permissions) {
		super(name);
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	public boolean hasPermission(String permission) {
		// Only the listed names count here, unlike Bukkit, where operators and permission defaults
		// also grant permissions.
		return permissions.contains(permission);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println("[" + getName() + "] opens menu " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				System.out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
			}
		}
	}

	public void closeInventory() {
		openInventory = null;
	}

	/**
	 * In this stub this is the open Inventory itself, or null when none is open, unlike Bukkit,
	 * which returns an InventoryView.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}
}
