// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.command;

/**
 * A concrete class here, unlike Bukkit, where Command is abstract.
 */
public class Command {
	private final String name, usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getUsage() { return usage; }
}
