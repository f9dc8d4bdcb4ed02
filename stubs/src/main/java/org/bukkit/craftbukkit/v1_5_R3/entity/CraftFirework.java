// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftFirework extends CraftEntity implements Firework {
	private FireworkMeta meta = new FireworkMeta();

	public CraftFirework(CraftWorld world, Location location) { super(world, location, "Firework"); }

	public FireworkMeta getFireworkMeta() { return meta; }

	public void setFireworkMeta(FireworkMeta meta) { this.meta = meta; }

	/** It bursts on its next tick and is gone. */
	@Override
	public void tick() {
		// Power is only printed here; in Minecraft it sets how long the rocket flies before it
		// bursts.
		CraftServer.print("Firework burst at " + location + ": " + meta.getEffects() + " power " + meta.getPower());
		remove();
	}
}
