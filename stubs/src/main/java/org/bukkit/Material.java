// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

public enum Material {
	/**
	 * Only nine of Bukkit's materials, with their ids.
	 */
	AIR(0), STONE(1), WATER(8), LAPIS_BLOCK(22), WEB(30), GOLD_BLOCK(41), BOW(261), STICK(280), GOLD_SWORD(283);

	private final int id;

	Material(int id) { this.id = id; }

	public static Material getMaterial(int id) {
		for (Material m : values()) if (m.id == id) return m;
		return null;
	}

	/** Entities stop on top of a solid block. */
	public boolean isSolid() { return id > 0 && id < 256 && this != WATER && this != WEB; }
}
