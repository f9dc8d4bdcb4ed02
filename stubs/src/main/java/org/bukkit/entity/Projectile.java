// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.entity;

public interface Projectile extends Entity {
	LivingEntity getShooter();
}
