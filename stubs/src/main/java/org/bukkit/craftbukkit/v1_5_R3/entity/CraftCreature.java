// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.entity;

import net.minecraft.server.v1_5_R3.EntityCreature;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.Squid;

/** The squid, the one creature here. */
public class CraftCreature extends CraftLivingEntity implements Squid {
	/**
	 * In CraftBukkit a squid is a water mob, not a creature.
	 */
	private final EntityCreature handle = new EntityCreature(this);

	public CraftCreature(CraftWorld world, Location location) { super(world, location, "Squid", 10, 0.4); }

	public EntityCreature getHandle() { return handle; }
}
