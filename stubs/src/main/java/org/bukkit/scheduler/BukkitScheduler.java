// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable run;
		final long period;
		long next;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new TreeMap<>();
	private int lastId;
	private long tick;

	/** Runs the task after delay ticks, then every period ticks; ids count from 1. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, tick + delay, period));
		return lastId;
	}

	public void cancelTask(int id) { tasks.remove(id); }

	/** One tick: runs the tasks that are due, in the order they were scheduled; a task that throws is logged. */
	public void tick() {
		tick++;
		for (Map.Entry<Integer, Task> t : new ArrayList<>(tasks.entrySet())) {
			if (t.getValue().next > tick || !tasks.containsKey(t.getKey())) continue;
			t.getValue().next += t.getValue().period;
			try {
				t.getValue().run.run();
			} catch (RuntimeException e) {
				Bukkit.getServer().getLogger().warning("Task #" + t.getKey() + " generated an exception: " + e);
			}
		}
	}
}
