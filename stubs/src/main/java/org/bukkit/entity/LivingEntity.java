// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Damageable {
	int getRemainingAir();

	void setRemainingAir(int ticks);

	int getMaximumAir();

	boolean addPotionEffect(PotionEffect effect);

	boolean hasPotionEffect(PotionEffectType type);

	Location getEyeLocation();

	String getCustomName();

	void setCustomName(String name);

	void setCustomNameVisible(boolean visible);
}
