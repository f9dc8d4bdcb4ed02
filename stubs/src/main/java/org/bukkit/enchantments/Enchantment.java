// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.enchantments;

public enum Enchantment { ARROW_DAMAGE, ARROW_INFINITE }
