// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a slot of an open menu or of the inventory below it, with the menu and the item in that
 * slot as they were then. Raw slots past the menu's size are in the inventory below.
 */
public class InventoryClickEvent {

	private final Inventory inventory;
	private final HumanEntity whoClicked;
	private final ItemStack currentItem;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory, HumanEntity whoClicked, ItemStack currentItem, int rawSlot) {
		this.inventory = inventory;
		this.whoClicked = whoClicked;
		this.currentItem = currentItem;
		this.rawSlot = rawSlot;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
