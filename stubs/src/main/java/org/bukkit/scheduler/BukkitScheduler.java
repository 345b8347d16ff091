// Stand-in of Bukkit's BukkitScheduler: repeating tasks run on the main thread, counted in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int nextId = 1;
	private long currentTick;

	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	/** The task runs first after delay ticks, then every period ticks. Returns its id. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(task, currentTick + delay, period));
		return nextId++;
	}

	/** An id that names no task, such as -1, is passed over. */
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** One tick: runs each task that is due. A task that throws is reported and runs again later. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks.values())) {
			if (task.due <= currentTick) {
				task.due += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
