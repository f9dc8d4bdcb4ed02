// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

public enum ChatColor {
	/**
	 * Only three of Bukkit's chat colours.
	 */
	BLUE('9'), GREEN('a'), GOLD('6');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00A7" + code; }
}
