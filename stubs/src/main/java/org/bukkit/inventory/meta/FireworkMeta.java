// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	private final List<FireworkEffect> effects = new ArrayList<>();
	private int power = 1;

	public void addEffect(FireworkEffect effect) { effects.add(effect); }

	/**
	 * This stub returns the live list; Bukkit's is immutable.
	 */
	public List<FireworkEffect> getEffects() { return effects; }

	public int getPower() { return power; }

	public void setPower(int power) { this.power = power; }
}
