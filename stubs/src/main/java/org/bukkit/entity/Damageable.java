// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.entity;

public interface Damageable extends Entity {
	void damage(int amount);

	/** Damage dealt by the source: an EntityDamageByEntityEvent is called first. */
	void damage(int amount, Entity source);

	int getHealth();

	void setHealth(int health);

	int getMaxHealth();
}
