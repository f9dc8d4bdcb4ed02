// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
	protected CraftWorld world;
	protected final String kind;
	protected Location location;
	protected double gravity = 0.08;
	private Vector velocity = new Vector();
	private boolean dead, onGround;
	private float fallDistance;
	private CraftEntity passenger, vehicle;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
	private EntityDamageEvent lastDamageCause;

	public CraftEntity(CraftWorld world, Location location, String kind) {
		this.world = world;
		this.location = location.clone();
		this.kind = kind;
	}

	/** One tick: a passenger rides on its vehicle; anything else falls, moves, stops on a solid block and slows, more on the ground. */
	public void tick() {
		// Simpler than Minecraft: only the block holding the new position is tested, and only
		// while moving down, so sideways motion passes through blocks.
		if (vehicle != null) {
			location = vehicle.getLocation().add(new Vector(0, 1, 0));
			return;
		}
		velocity.setY(velocity.getY() - gravity);
		Location to = location.clone().add(velocity);
		onGround = velocity.getY() < 0 && to.getBlock().getType().isSolid();
		if (onGround) {
			location = new Location(world, to.getX(), to.getBlockY() + 1, to.getZ(), to.getYaw(), to.getPitch());
			velocity.setY(0);
			land(fallDistance);
			fallDistance = 0;
		} else {
			location = to;
			fallDistance -= Math.min(0, velocity.getY());
		}
		double slow = onGround ? 0.546 : 0.91;
		velocity = new Vector(velocity.getX() * slow, velocity.getY() * 0.98, velocity.getZ() * slow);
	}

	/** Called when the entity comes down on a block after falling that far. */
	protected void land(float fall) {}

	/** Into another world, the entity moves to that world's list. */
	public void teleport(Location to) {
		// Returns nothing, where Bukkit's teleport returns whether it worked.
		if (to.getWorld() != world) {
			world.remove(this);
			world = (CraftWorld) to.getWorld();
			world.add(this);
		}
		location = to.clone();
	}

	public Location getLocation() { return location.clone(); }

	public Vector getVelocity() { return velocity.clone(); }

	public void setVelocity(Vector v) { velocity = v.clone(); }

	public World getWorld() { return world; }

	public Server getServer() { return Bukkit.getServer(); }

	public boolean isDead() { return dead; }

	public boolean isValid() { return !isDead(); }

	public boolean isOnGround() { return onGround; }

	public void remove() { dead = true; }

	public float getFallDistance() { return fallDistance; }

	public void setFallDistance(float distance) { fallDistance = distance; }

	/** The other entities whose location lies within the box around this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		// Compares entity positions only, while Bukkit grows this entity's bounding box and tests
		// the other entities' boxes.
		List<Entity> near = new ArrayList<>();
		for (Entity e : world.getEntities()) {
			Vector d = e.getLocation().toVector().subtract(location.toVector());
			if (e != this && Math.abs(d.getX()) <= x && Math.abs(d.getY()) <= y && Math.abs(d.getZ()) <= z) near.add(e);
		}
		return near;
	}

	public Entity getPassenger() { return passenger; }

	public boolean setPassenger(Entity entity) {
		if (passenger != null) passenger.leaveVehicle();
		passenger = (CraftEntity) entity;
		if (passenger != null) passenger.vehicle = this;
		return true;
	}

	public boolean leaveVehicle() {
		if (vehicle == null) return false;
		vehicle.passenger = null;
		vehicle = null;
		return true;
	}

	public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }

	public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }

	/**
	 * Keeps one value per key, the last one set winning; Bukkit keeps one value per plugin for
	 * each key.
	 */
	public void setMetadata(String key, FixedMetadataValue value) { metadata.put(key, value); }

	public boolean hasMetadata(String key) { return metadata.containsKey(key); }

	public void removeMetadata(String key, JavaPlugin owner) {
		if (hasMetadata(key) && metadata.get(key).getOwningPlugin() == owner) metadata.remove(key);
	}

	@Override
	public String toString() { return kind + " at " + location; }
}
