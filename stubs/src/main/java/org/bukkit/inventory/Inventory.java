// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * A chest menu or a player's own inventory: numbered slots under a title.
 */
public class Inventory {

	private final String name;
	private final ItemStack[] items;

	public Inventory(int size, String name) {
		this.name = name;
		this.items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
