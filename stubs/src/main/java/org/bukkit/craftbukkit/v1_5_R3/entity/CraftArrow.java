// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.entity;

import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;

public class CraftArrow extends CraftEntity implements Projectile {
	private final LivingEntity shooter;

	public CraftArrow(CraftWorld world, LivingEntity shooter) {
		// Made standing still at the shooter's eyes, whereas real arrows fly.
		super(world, shooter.getEyeLocation(), "Arrow");
		this.shooter = shooter;
	}

	public LivingEntity getShooter() { return shooter; }
}
