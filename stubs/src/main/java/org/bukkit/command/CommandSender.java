// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
