// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	private final JavaPlugin owner;
	/**
	 * Nothing here reads this back, unlike Bukkit's value().
	 */
	private final Object value;

	public FixedMetadataValue(JavaPlugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	public JavaPlugin getOwningPlugin() { return owner; }
}
