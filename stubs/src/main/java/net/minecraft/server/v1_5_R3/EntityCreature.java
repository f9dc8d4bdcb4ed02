// CraftBukkit 1.5.2 stand-in (see README)
package net.minecraft.server.v1_5_R3;

import org.bukkit.craftbukkit.v1_5_R3.entity.CraftCreature;

public class EntityCreature {
	private final CraftCreature bukkitEntity;
	private PathEntity path;

	public EntityCreature(CraftCreature bukkitEntity) { this.bukkitEntity = bukkitEntity; }

	public CraftCreature getBukkitEntity() { return bukkitEntity; }

	/** Kept only: nothing here walks a creature along its path. */
	public void setPathEntity(PathEntity path) { this.path = path; }
}
