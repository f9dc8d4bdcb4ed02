// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;

public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public CraftWorld getWorld() { return world; }

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public Material getType() { return world.getType(x, y, z); }

	public void setType(Material type) { world.setType(x, y, z, type); }

	/**
	 * Always returns true, unlike Bukkit, which reports whether the block changed. An unknown id
	 * stores null, so the block reads as its default again.
	 */
	public boolean setTypeId(int id) {
		setType(Material.getMaterial(id));
		return true;
	}

	public Location getLocation() { return new Location(world, x, y, z); }

	public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }

	public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }
}
