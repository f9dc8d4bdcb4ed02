// CraftBukkit 1.5.2 stand-in (see README)
package net.minecraft.server.v1_5_R3;

/** A path to one point. */
public class PathEntity {
	private final int x, y, z;

	public PathEntity(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
