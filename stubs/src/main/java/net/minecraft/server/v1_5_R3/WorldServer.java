// CraftBukkit 1.5.2 stand-in (see README)
package net.minecraft.server.v1_5_R3;

import org.bukkit.Location;

public class WorldServer {
	/** A path for the creature to the point, or null when the point lies farther than range. */
	public PathEntity a(EntityCreature creature, int x, int y, int z, float range, boolean doors, boolean wood, boolean water, boolean swim) {
		// The four flags are ignored here, whereas real pathfinding uses them.
		Location to = new Location(creature.getBukkitEntity().getWorld(), x, y, z);
		return creature.getBukkitEntity().getLocation().distance(to) > range ? null : new PathEntity(x, y, z);
	}
}
