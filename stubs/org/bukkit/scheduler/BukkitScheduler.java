/* Stand-in for the Bukkit API (not Bukkit's code): only what LethalsEndermenTP calls. */
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
	/** Runs task on the main thread after delay ticks; returns the task's id. */
	int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay);
}
