// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;

public interface HumanEntity {

	void openInventory(Inventory inventory);

	void closeInventory();

	Inventory getInventory();

	void setGameMode(GameMode mode);
}
