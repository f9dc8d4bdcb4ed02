// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause { ENTITY_ATTACK, PROJECTILE, FALL, DROWNING }

	private final Entity entity;
	private final DamageCause cause;
	/**
	 * Fixed at construction here, while Bukkit lets listeners change it with setDamage.
	 */
	private final int damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() { return entity; }

	public DamageCause getCause() { return cause; }

	public int getDamage() { return damage; }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
