/*
 * Routes the /lethalsendermentp and /letp commands. Senders with the admin permission get a help
 * page, a config reload or a debug toggle. The reload and the toggle are handed to the plugin's
 * shared Config instance, which does the work and replies to the sender.
 */
package online.zalnonex.lethalsendermentp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {
	private Main plugin;

	public Commands(Main pluginIn) {
		this.plugin = pluginIn;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Senders without the admin permission get no reply at all, but the method still returns
		// true so the server prints no usage text.
		if(sender.hasPermission("lethals.endermentp.admin")) {
			if (args.length == 0) {
				handleDefault(sender);
			} else if (args[0].equalsIgnoreCase("reload")) {
				handleReload(sender);
			} else if (args[0].equalsIgnoreCase("debug")) {
				handleDebug(sender, args);
			} else {
				// Any unknown first argument falls back to the help page.
				handleDefault(sender);
			}
		}
		return true;
	}
	
	private static void handleDefault(CommandSender sender) {
		sender.sendMessage(ChatColor.DARK_RED + "---== Lethal's " + ChatColor.DARK_GRAY + "EnderTP " + ChatColor.DARK_RED + "==---");
		sender.sendMessage(ChatColor.GRAY + "You can use " + ChatColor.DARK_RED + "/lethalsendermentp " + ChatColor.GRAY + "or " + ChatColor.DARK_RED + "/letp " + ChatColor.GRAY + "for commands:");
		sender.sendMessage(ChatColor.DARK_GRAY + "COMMANDS:");
		sender.sendMessage(ChatColor.RED + "/letp reload" + ChatColor.GRAY + "- Reload Config");
		sender.sendMessage(ChatColor.RED + "/letp debug [on/off]" + ChatColor.GRAY + "- Toggle displaying debug info");
		sender.sendMessage(" ");
		sender.sendMessage(ChatColor.DARK_GRAY + "PERMISSIONS");
		sender.sendMessage(ChatColor.RED + "lethals.endermentp.admin" + ChatColor.GRAY + "- Use /letp and optional arguments");
		sender.sendMessage(ChatColor.RED + "lethals.endermentp.bypass" + ChatColor.GRAY + "- Bypass the endermen teleport");
		sender.sendMessage(ChatColor.DARK_RED + "------==== " + ChatColor.DARK_GRAY + "version 1.0 " + ChatColor.DARK_RED + "====------");
	}

	private void handleReload(CommandSender sender) {
		plugin.config.load(sender);
	}
	
	private void handleDebug(CommandSender sender, String[] args) {
		// Only an exact second argument of "on" enables debug; "/letp debug", "/letp debug yes" or
		// any extra arguments all switch it off.
		if (args.length == 2 && args[1].equalsIgnoreCase("on")) {
			plugin.config.saveDebug(sender, true);
		} else {
			plugin.config.saveDebug(sender, false);
		}
	}
}
