// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.FallingBlock;

/**
 * An enum of two constants here, whereas Bukkit's Enchantment is a class with static instances.
 */
public class CraftFallingBlock extends CraftEntity implements FallingBlock {
	private final Material material;

	public CraftFallingBlock(CraftWorld world, Location location, Material material) {
		super(world, location, "FallingBlock " + material);
		this.material = material;
		gravity = 0.04;
	}

	public Material getMaterial() { return material; }

	/** No item is ever dropped here. */
	public void setDropItem(boolean drop) {}

	/** Landing puts the block where it stops, if that is AIR, and ends the entity. */
	@Override
	protected void land(float fall) {
		if (location.getBlock().getType() == Material.AIR) location.getBlock().setType(material);
		remove();
	}
}
