// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	/**
	 * Bukkit has getAmplifier; this stub has no getter for it.
	 */
	private final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() { return type; }

	public int getDuration() { return duration; }
}
