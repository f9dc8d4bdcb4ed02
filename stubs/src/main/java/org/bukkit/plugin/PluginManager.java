// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void addPlugin(JavaPlugin plugin) { plugins.add(plugin); }

	public JavaPlugin getPlugin(String name) {
		for (JavaPlugin p : plugins) if (p.getName().equals(name)) return p;
		return null;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	/** Invokes every @EventHandler method whose parameter type takes the event. */
	public void callEvent(Event event) {
		for (Listener l : listeners) {
			for (Method m : l.getClass().getMethods()) {
				// Priority is never read, so handlers run in registration order rather than by
				// EventPriority, and only public methods are found.
				if (!m.isAnnotationPresent(EventHandler.class) || !m.getParameterTypes()[0].isInstance(event)) continue;
				try {
					m.invoke(l, event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	public void disablePlugins() {
		for (JavaPlugin p : plugins) p.onDisable();
	}
}
