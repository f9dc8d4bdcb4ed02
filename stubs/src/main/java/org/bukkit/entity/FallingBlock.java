// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.entity;

import org.bukkit.Material;

public interface FallingBlock extends Entity {
	Material getMaterial();

	void setDropItem(boolean drop);
}
