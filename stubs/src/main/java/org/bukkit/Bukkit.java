// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	/**
	 * Overwrites the server silently; real Bukkit refuses a second one.
	 */
	public static void setServer(Server s) { server = s; }

	public static Player[] getOnlinePlayers() { return server.getOnlinePlayers(); }
}
