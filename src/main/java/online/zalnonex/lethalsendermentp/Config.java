/*
 * Loads the plugin settings from config.yml into static fields that the damage listener reads
 * directly, replacing non-positive values with defaults. It also writes the debug flag back to the
 * file on request. load must run before saveDebug, because saveDebug writes into the YAML object
 * that load creates.
 */
package online.zalnonex.lethalsendermentp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import online.zalnonex.lethalsendermentp.smc.v0_4.YamlHelper;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	private Main plugin;
	CommandSender console;

	private YamlConfiguration configYaml;
	private File configFile;

	/**
	 * Static so DamageListener can read them without holding a reference; each call to load
	 * overwrites all four.
	 */
	public static boolean debug;
	public static int threshold;
	public static int delay;
	public static double tpDistance;

	public Config(Main instance) {
		this.plugin = instance;
		this.console = plugin.getServer().getConsoleSender();
		configFile = new File(plugin.getDataFolder(), "config.yml");
	}

	public void load(CommandSender sender) {
		configYaml = YamlHelper.getYaml(this.plugin, sender, "config.yml", Main.LOGO);
		// Passed to each YamlHelper getter and reported at the end if it is not empty; the range
		// checks below run on whatever values the getters returned.
		List<String> notSet = new ArrayList<String>();
		debug = YamlHelper.getBoolean(configYaml, "", "debug", notSet, false);
		threshold = YamlHelper.getInt(configYaml, "", "threshold", notSet, -1, -1, null);
		delay = YamlHelper.getInt(configYaml, "", "delay", notSet, -1, -1, null);
		tpDistance = YamlHelper.getDouble(configYaml, "", "tpDistance", notSet, -1.0, -1.0, null);
		
		// Zero or negative values are replaced, for example a threshold of 0 becomes 1, so after
		// load all three numbers are positive.
		if(threshold <= 0) {
			YamlHelper.sendMessage(sender, Main.LOGO + "Threshold was less than or equal to 0! Setting to 1(default)");
			threshold = 1;
		}
		if(delay <= 0) {
			YamlHelper.sendMessage(sender, Main.LOGO + "Delay was less than or equal to 0! Setting to 200(default)");
			delay = 200;
		}
		if(tpDistance <= 0) {
			YamlHelper.sendMessage(sender, Main.LOGO + "TpDistance was less than or equal to 0! Setting to 5(default)");
			tpDistance = 5;
		}
		if (!notSet.isEmpty()) {
			YamlHelper.sendMessage(sender, Main.LOGO + ChatColor.RED + "The following keys not loaded: " + ChatColor.DARK_RED + notSet.toString());
		} else {
			YamlHelper.sendMessage(sender, ChatColor.DARK_RED + "-= LETP " + ChatColor.DARK_GRAY +"Config Loaded "+ ChatColor.DARK_RED +"=-");
		}
	}

	public void saveDebug(CommandSender sender,boolean value) {
		if (value) {
			YamlHelper.sendMessage(sender, Main.LOGO + ChatColor.DARK_GRAY + "Display debug " + ChatColor.GRAY + "ON");
		} else {
			YamlHelper.sendMessage(sender, Main.LOGO + ChatColor.DARK_GRAY + "Display debug " + ChatColor.GRAY + "OFF");
		}
		
		debug = value;
		// Only the debug key is changed in memory before the whole YAML object is saved over
		// config.yml; if saving fails, the in-memory flag stays changed anyway.
		configYaml.set("debug", debug);
		try {
			configYaml.save(configFile);
		} catch (IOException e) {
			YamlHelper.sendMessage(sender, Main.LOGO + ChatColor.RED + "Unable to save config, file IOException.");
		}
	}

}
