// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
	private ItemMeta meta;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }

	public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

	/**
	 * Gives the stored meta itself, or a new plain ItemMeta, where Bukkit gives a copy suited to
	 * the material.
	 */
	public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta; }

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() { return type + " " + getItemMeta().getDisplayName() + " " + enchantments; }
}
