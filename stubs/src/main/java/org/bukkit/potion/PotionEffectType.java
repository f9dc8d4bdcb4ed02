// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.potion;

public enum PotionEffectType { SLOW }
