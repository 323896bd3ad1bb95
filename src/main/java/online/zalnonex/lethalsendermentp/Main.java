/*
 * Plugin entry point. On enable it builds and loads the Config before registering the damage
 * listener, so the static settings are set before any hit is handled, and it binds a separate
 * Commands executor to each of the two command names.
 */
package online.zalnonex.lethalsendermentp;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements Listener {
	public BukkitScheduler scheduler = getServer().getScheduler();
	public Config config;
	public static final String NAME = "\u00A78[\u00A74LethalsETP\u00A78]\u00A79 ";
	public static final String LOGO = "\u00A78[\u00A74LETP\u00A78]\u00A7f ";
	public static final String perm_Bypass = "lethals.endermentp.bypass";

	@Override
	public void onEnable() {
		this.config = new Config(this);
		config.load(Bukkit.getConsoleSender());

		// Register event listener classes
		getServer().getPluginManager().registerEvents(new DamageListener(this), this);

		// Register Commands
		getCommand("lethalsendermentp").setExecutor(new Commands(this));
		getCommand("letp").setExecutor(new Commands(this));

	}

	@Override
	public void onDisable() {
	}

}
