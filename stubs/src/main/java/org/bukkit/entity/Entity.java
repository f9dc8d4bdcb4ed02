// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public interface Entity {
	Location getLocation();

	/**
	 * Returns nothing here, whereas Bukkit's teleport reports success as a boolean.
	 */
	void teleport(Location location);

	Vector getVelocity();

	void setVelocity(Vector velocity);

	World getWorld();

	Server getServer();

	boolean isDead();

	boolean isValid();

	boolean isOnGround();

	void remove();

	float getFallDistance();

	void setFallDistance(float distance);

	List<Entity> getNearbyEntities(double x, double y, double z);

	Entity getPassenger();

	boolean setPassenger(Entity passenger);

	boolean leaveVehicle();

	EntityDamageEvent getLastDamageCause();

	void setLastDamageCause(EntityDamageEvent event);

	void setMetadata(String key, FixedMetadataValue value);

	boolean hasMetadata(String key);

	void removeMetadata(String key, JavaPlugin owner);
}
