// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
	GameMode getGameMode();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);
}
