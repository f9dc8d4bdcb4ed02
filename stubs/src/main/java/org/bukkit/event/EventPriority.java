// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.event;

public enum EventPriority { NORMAL, HIGHEST }
