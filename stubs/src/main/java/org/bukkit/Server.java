// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of Bukkit's Server methods.
 */
public interface Server {
	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	PluginCommand getPluginCommand(String name);

	int broadcastMessage(String message);

	Logger getLogger();

	World getWorld(String name);

	Player[] getOnlinePlayers();
}
