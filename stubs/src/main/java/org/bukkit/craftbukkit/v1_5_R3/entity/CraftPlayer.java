// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3.entity;

import java.util.HashSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {
	private final PlayerInventory inventory = new PlayerInventory();

	private final Location spawn;

	public CraftPlayer(CraftWorld world, Location location) {
		super(world, location, "Player", 20, 1.62);
		spawn = location;
	}

	/** At 0 the player dies and at once respawns with full health. */
	@Override
	public void setHealth(int health) {
		super.setHealth(health > 0 ? health : getMaxHealth());
		if (health > 0) return;
		CraftServer.print("Player died and respawns");
		teleport(spawn);
	}

	public void sendMessage(String message) { CraftServer.print(message); }

	/**
	 * Fixed at SURVIVAL here, while Bukkit gives the player's current mode.
	 */
	public GameMode getGameMode() { return GameMode.SURVIVAL; }

	public PlayerInventory getInventory() { return inventory; }

	public ItemStack getItemInHand() { return inventory.getItemInHand(); }

	/** The first block that is not AIR along the look, else the last one looked through. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		Block block = eye.getBlock();
		// The transparent set is ignored and only AIR is looked through, as Bukkit does only when
		// that set is null.
		for (int step = 0; step < maxDistance * 20 && block.getType() == Material.AIR; step++) {
			block = eye.add(eye.getDirection().multiply(0.05)).getBlock();
		}
		return block;
	}
}
