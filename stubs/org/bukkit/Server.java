/* Stand-in for the Bukkit API (not Bukkit's code): only what LethalsEndermenTP calls. */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	CommandSender getConsoleSender();

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	PluginCommand getPluginCommand(String name);
}
