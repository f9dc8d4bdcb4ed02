// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];

	/** Fills the first empty slots; what finds no slot is given back by its index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			// Never merges into a matching stack as Bukkit does; each item takes a whole empty
			// slot.
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) left.put(i, add[i]);
			else items[slot] = add[i];
		}
		return left;
	}

	/** The held slot is the first one. */
	public ItemStack getItemInHand() { return items[0]; }

	public void setItemInHand(ItemStack item) { items[0] = item; }

	@Override
	public String toString() { return Arrays.asList(items).toString().replace(", null", ""); }
}
