// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** The base of a plug-in: the server gives it its name, logger and itself before onEnable. */
public class JavaPlugin {
	private Server server;
	private String name;
	private Logger logger;

	public final void initialize(Server server, String name, Logger logger) {
		this.server = server;
		this.name = name;
		this.logger = logger;
	}

	public Server getServer() { return server; }

	public String getName() { return name; }

	public Logger getLogger() { return logger; }

	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

	public void onEnable() {}

	public void onDisable() {}
}
