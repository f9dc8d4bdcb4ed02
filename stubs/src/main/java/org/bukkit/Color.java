// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

public final class Color {
	public static final Color BLUE = new Color("BLUE"), YELLOW = new Color("YELLOW"), ORANGE = new Color("ORANGE");

	private final String name;

	private Color(String name) { this.name = name; }

	/**
	 * Gives the name, unlike Bukkit's RGB text.
	 */
	@Override
	public String toString() { return name; }
}
