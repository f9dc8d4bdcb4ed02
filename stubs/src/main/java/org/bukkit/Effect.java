// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

public enum Effect { POTION_BREAK }
