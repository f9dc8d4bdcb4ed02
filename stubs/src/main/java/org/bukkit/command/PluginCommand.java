// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) { super(name, usage); }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/**
	 * Null when unset; Bukkit falls back to the plugin.
	 */
	public CommandExecutor getExecutor() { return executor; }
}
