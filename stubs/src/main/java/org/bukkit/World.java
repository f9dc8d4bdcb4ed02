// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;

/**
 * Only a few of Bukkit's World methods.
 */
public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	int getHighestBlockYAt(Location location);

	List<Entity> getEntities();

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	FallingBlock spawnFallingBlock(Location location, Material material, byte data);

	boolean createExplosion(Location location, float power);

	void playEffect(Location location, Effect effect, int data);
}
