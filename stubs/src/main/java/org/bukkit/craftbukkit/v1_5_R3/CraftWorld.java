// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_5_R3.WorldServer;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_5_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftCreature;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftFallingBlock;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftFirework;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Squid;
import org.bukkit.util.Vector;

/** One flat world: STONE below y 64, AIR from there up, but for the blocks set. */
public class CraftWorld implements World {
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final List<CraftEntity> entities = new ArrayList<>();
	private final WorldServer handle = new WorldServer();

	/**
	 * Every CraftWorld has this same name, so getWorld("world") on the server finds only the
	 * server's own world, never a second one.
	 */
	public String getName() { return "world"; }

	public WorldServer getHandle() { return handle; }

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(Arrays.asList(x, y, z));
		return type != null ? type : y < 64 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material type) { blocks.put(Arrays.asList(x, y, z), type); }

	public CraftBlock getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }

	/** The y just above the top solid block. */
	public int getHighestBlockYAt(Location location) {
		int y = 256;
		while (y > 0 && !getType(location.getBlockX(), y - 1, location.getBlockZ()).isSolid()) y--;
		return y;
	}

	public List<Entity> getEntities() { return new ArrayList<Entity>(entities); }

	public <T extends CraftEntity> T add(T entity) {
		entities.add(entity);
		return entity;
	}

	public void remove(CraftEntity entity) { entities.remove(entity); }

	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		if (clazz == Squid.class) return clazz.cast(add(new CraftCreature(this, location)));
		if (clazz == Firework.class) return clazz.cast(add(new CraftFirework(this, location)));
		// Only squids and fireworks can be spawned; Bukkit spawns any spawnable entity class.
		throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName());
	}

	/** The falling block starts at the middle of the block at the location. */
	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		Location middle = new Location(this, location.getBlockX(), location.getBlockY(), location.getBlockZ()).add(new Vector(0.5, 0.5, 0.5));
		return add(new CraftFallingBlock(this, middle, material));
	}

	public boolean createExplosion(Location location, float power) {
		// Prints only: unlike Bukkit, no block breaks and no entity is hurt.
		CraftServer.print("Explosion at " + location + " power " + power);
		return true;
	}

	/**
	 * Prints only; no player sees anything.
	 */
	public void playEffect(Location location, Effect effect, int data) { CraftServer.print(effect + " at " + location); }

	/** Ticks every entity, then drops the dead ones. */
	public void tick() {
		for (CraftEntity e : new ArrayList<>(entities)) if (!e.isDead()) e.tick();
		entities.removeIf(CraftEntity::isDead);
	}
}
