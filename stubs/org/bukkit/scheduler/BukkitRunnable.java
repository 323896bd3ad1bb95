/* Stand-in for the Bukkit API (not Bukkit's code): only what LethalsEndermenTP calls. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Returns an id, where Bukkit returns a BukkitTask and refuses rescheduling.
	 */
	public int runTaskLater(JavaPlugin plugin, long delay) {
		return Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, this, delay);
	}
}
