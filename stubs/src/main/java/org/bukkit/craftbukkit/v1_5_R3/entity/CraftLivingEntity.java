// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	private final int maxHealth;
	private final double eyeHeight;
	private int health, air = 300;
	private String customName;
	private final Map<PotionEffectType, Integer> effects = new HashMap<>();

	public CraftLivingEntity(CraftWorld world, Location location, String kind, int maxHealth, double eyeHeight) {
		super(world, location, kind);
		this.maxHealth = health = maxHealth;
		this.eyeHeight = eyeHeight;
	}

	@Override
	public void tick() {
		super.tick();
		effects.replaceAll((type, ticks) -> ticks - 1);
		effects.values().removeIf(ticks -> ticks <= 0);
	}

	/** A fall of more than 3 blocks hurts, unless a listener cancels the damage. */
	@Override
	protected void land(float fall) {
		if (fall > 3) hurt(new EntityDamageEvent(this, DamageCause.FALL, (int) Math.ceil(fall - 3)));
	}

	private void hurt(EntityDamageEvent event) {
		getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) return;
		setLastDamageCause(event);
		damage(event.getDamage());
	}

	public void damage(int amount) { setHealth(Math.max(0, health - amount)); }

	public void damage(int amount, Entity source) {
		hurt(new EntityDamageByEntityEvent(source, this, source instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, amount));
	}

	public int getHealth() { return health; }

	/** At 0 the entity is dead. */
	public void setHealth(int health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
	}

	public int getMaxHealth() { return maxHealth; }

	@Override
	public boolean isDead() { return super.isDead() || health <= 0; }

	public int getRemainingAir() { return air; }

	/**
	 * Air never drains on its own in this stub, as tick does not touch it, while in Bukkit it runs
	 * down under water.
	 */
	public void setRemainingAir(int ticks) { air = ticks; }

	public int getMaximumAir() { return 300; }

	public boolean addPotionEffect(PotionEffect effect) {
		// Only the type and duration are kept: the amplifier is dropped, an effect of the same
		// type is overwritten and true is always returned.
		effects.put(effect.getType(), effect.getDuration());
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

	public Location getEyeLocation() { return getLocation().add(new Vector(0, eyeHeight, 0)); }

	public String getCustomName() { return customName; }

	public void setCustomName(String name) { customName = name; }

	/**
	 * Ignored in this stub; in Bukkit it sets whether the name tag is shown.
	 */
	public void setCustomNameVisible(boolean visible) {}

	@Override
	public String toString() { return super.toString() + (customName == null ? "" : " named " + customName) + " health " + health; }
}
