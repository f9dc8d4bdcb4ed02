// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Only part of Bukkit's Block interface.
 */
public interface Block {
	World getWorld();

	int getX();

	int getY();

	int getZ();

	Material getType();

	void setType(Material type);

	boolean setTypeId(int id);

	Location getLocation();

	Block getRelative(int modX, int modY, int modZ);

	Block getRelative(BlockFace face);
}
