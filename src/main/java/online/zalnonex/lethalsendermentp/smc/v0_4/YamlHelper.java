package online.zalnonex.lethalsendermentp.smc.v0_4;

import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Static helpers for loading YAML configurations and reading values with defaults, recording
 * missing or out-of-range entries in a caller's list. Not instantiable.
 */
public final class YamlHelper {
	private YamlHelper(){}
	/**
	 * Sends a <code>CommandSender</code> a <code>String</code> message
	 * @param sender The person who will recieve a message
	 * @param message The message that will be sent using <code>CommandSender.sendMessage()</code>
	 */
	public static void sendMessage(CommandSender sender, String message) {
		CommandSender console = Bukkit.getServer().getConsoleSender();
		// The console always gets the message exactly once, even when it is the sender; a null
		// sender means only the console sees it.
		if(sender != console) {
			console.sendMessage(message);
		}
		if(sender != null) {
			sender.sendMessage(message);
		}
	}
	/**
	 * Colors a string if it is not null
	 * It will also check for &&'s and
	 *   it will correctly ignore them.
	 * @param strIn A <code>String</code> that is to be colored
	 * @return <code>String strIn</code> with <code>ChatColor</code> applied where & is present.
	 *   If null, null will be returned.
	 */
	public static String colorCode(String strIn) {
		if(strIn != null) {
			// Each "&&" is parked as a placeholder so the color translation cannot read its second
			// & as a color prefix; "&&a" comes out as the literal text "&a". Text that already
			// holds "<ampersand>" also comes out as a single &.
			String colored = strIn.replaceAll("&&", "<ampersand>");
			colored = ChatColor.translateAlternateColorCodes('&', colored);
			colored = colored.replaceAll("<ampersand>", "&");
			return colored;
		}
		return null;
	}
	/**
	 * Loads the config for the plugin using <code>YamlConfiguration.loadConfiguration(File file)</code>
	 * @param plugin A reference to the plugin that will have its config loaded/saved
	 * @param sender The person who will recieve a message if the config was created. Put <code>null</code> if you want the console to get the message.
	 * @param config A <code>String</code> of the configs name with its extension. e.g. config.yml
	 * @param pluginName The plugin name, or any message before all of the rest. e.g. [myPlugin]
	 * @return The configuration that was just loaded and/or created using <code>YamlConfiguration.loadConfiguration(File file)</code>
	 */
	public static YamlConfiguration getYaml(JavaPlugin plugin, CommandSender sender, String config, String pluginName) {
		File file = new File(plugin.getDataFolder(), config);
		if(!file.exists()) {
			// With no bundled resource, nothing is written to disk and an empty configuration is
			// returned, which isValid reports as invalid.
			if(plugin.getResource(config) == null) {
				sendMessage(sender, pluginName + ChatColor.RED + "no resource " + config + " found, could not create.");
				return new YamlConfiguration();
			}
			// Only reached when the file is absent, so replacing never overwrites a user's edited
			// copy.
			plugin.saveResource(config, true);
			sendMessage(sender, pluginName + "created " + config + ".");
		}
		return YamlConfiguration.loadConfiguration(file);
	}
	/**
	 * Loads the config from the plugin's resources, not from the data folder.
	 * @param plugin A reference to the plugin.
	 * @param filename A <code>String</code> of the config's name. e.g. config.yml
	 * @return The configuration requested.
	 */
	public static YamlConfiguration getInternalYaml(JavaPlugin plugin, String filename) {
		return YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource(filename)));
	}
	/**
	 * Returns true if the <code>YamlConfiguration config</code> is valid.
	 * <code>YamlConfiguration config</code> is invalid if it is null or empty.
	 * @param config A configuration that is to be tested if it is valid or not
	 * @return true if the <code>YamlConfiguration config</code> is valid
	 */
	public static boolean isValid(YamlConfiguration config) {
		if(config == null) {
			return false;
		}
		// The empty path selects the root section; only top-level keys are counted.
		Set<String> keys = config.getConfigurationSection("").getKeys(false);
		if(keys.isEmpty()) {
			return false;
		}
		return true;
	}
	/**
	 * Tests if the selected path exists.
	 * If it doesn't, it will be created.
	 * This means that the path is always valid as long as the yaml is good.
	 * @param config The yaml that is to be altered.
	 * @param path The path in which will be tested if there is a section
	 * @return A ConfigurationSection that has been created or already existed at <code>String path</code>
	 */
	public static ConfigurationSection getPath(YamlConfiguration config, String path) {
		// An existing section is left untouched; only an unset path gets a new, empty section.
		if(!config.isSet(path)) {
			config.createSection(path);
		}
		return config.getConfigurationSection(path);
	}
	/**
	 * Determines if a section and subsequent key value exist in a YamlConfiguration
	 * @param config The configuration      that's being checked
	 * @param pathIn The path to the        section of the key.
	 * @param key    The entry inside the    pathIn that will be verified to exist.
	 * @return true if both pathIn and the key exist.
	 */
	public static boolean isPathSet(YamlConfiguration config, String pathIn, String key) {
		String path;
		// A null path means the root section.
		if(pathIn == null) {
			path = "";
		} else {
			path = pathIn;
		}
		// The path must name a section; a plain value stored at the path counts as not set.
		if(config.getConfigurationSection(path) == null) {
			return false;
		}
		if(key == null || key == "") {
			return config.isSet(path);
		}
		return config.getConfigurationSection(path).isSet(key);
	}
	public static Set<String> getKeys(YamlConfiguration config, String path){
		// A missing section yields null, not an empty set, so callers must check for null.
		if(isPathSet(config, path, null)) {
			return config.getConfigurationSection(path).getKeys(false);
		}
		return null;
	}
	/**
	 * Gets a boolean from a <code>YamlConfiguration</code>
	 * @param config The configuration with the path and entry
	 * @param path The path, or section, of the configuration
	 * @param key The entry in the section
	 * @param list The list that a string of path and key will be added to if the path and key don't exist
	 * @param defvar The value that will be returned if the path and key don't exist
	 * @return The value of the boolean in the path and key or the value of defvar.
	 */
	public static boolean getBoolean(YamlConfiguration config, String path, String key, List<String> list, boolean defvar) {
		if(isPathSet(config, path, key)) {
			// isPathSet has just confirmed the section, so getPath creates nothing here.
			return getPath(config, path).getBoolean(key);
		}
		// Missing entries are recorded so the caller can report every absent setting at once.
		addtolist(list, path, key);
		return defvar;
	}
	public static int getInt(YamlConfiguration config, String path, String key, List<String> list, int defvar, Integer min, Integer max) {
		Integer result = null;
		if(isPathSet(config, path, key)) {
			result = getPath(config, path).getInt(key, -1);
		}
		//result is null IF the path and key DON'T exist
		if(result == null) {
			addtolist(list, path, key);
			return defvar;
		}
		// Out-of-range values are clamped to the nearer bound and still recorded in the list: with
		// min 1 and max 10, a stored 15 returns 10 and adds "path.key". The min check runs first.
		if(min != null && result < min) {
			addtolist(list, path, key);
			return min;
		} else if(max != null && result > max) {
			addtolist(list, path, key);
			return max;
		}
		return result;
	}
	public static double getDouble(YamlConfiguration config, String path, String key, List<String> list, double defvar, Double min, Double max) {
		Double result = null;
		if(isPathSet(config, path, key)) {
			result = getPath(config, path).getDouble(key, -1);
		}
		//result is null IF the path and key DON'T exist
		if(result == null) {
			addtolist(list, path, key);
			return defvar;
		}
		// Same clamping as getInt: with min 0.0 and a stored -2.5, 0.0 is returned and the entry
		// is recorded.
		if(min != null && result < min) {
			addtolist(list, path, key);
			return min;
		} else if(max != null && result > max) {
			addtolist(list, path, key);
			return max;
		}
		return result;
	}
	/**
	 * Gets a string from a <code>YamlConfiguration</code>
	 * @param config The configuration with the path and entry
	 * @param path The path, or section, of the configuration
	 * @param key The entry in the section
	 * @param list The list that a string of path and key will be added to if the path and key don't exist
	 * @param defvar The value that will be returned if the path and key don't exist
	 * @return The value of the string in the path and key or the value of defvar
	 */
	public static String getString(YamlConfiguration config, String path, String key, List<String> list, String defvar) {
		if(isPathSet(config, path, key)) {
			return getPath(config, path).getString(key);
		}
		addtolist(list, path, key);
		return defvar;
	}
	/**
	 * Gets a string from a <code>YamlConfiguration</code> and applies color codes
	 * @param config The configuration with the path and entry
	 * @param path The path, or section, of the configuration
	 * @param key The entry in the section
	 * @param list The list that a string of path and key will be added to if the path and key don't exist
	 * @param defvar The value that will be returned if the path and key don't exist
	 * @return The value of the string in the path and key or the value of defvar, with color codes applied
	 */
	public static String getStringWithColor(YamlConfiguration config, String path, String key, List<String> list, String defvar) {
		String result = getString(config, path, key, list, defvar);
		// A null default passes through as null.
		if(result != null) {
			result = colorCode(result);
		}
		return result;
	}
	/**
	 * Gets a string list from a <code>YamlConfiguration</code>
	 * @param config The configuration with the list and entry
	 * @param path The path, or section, of the configuration
	 * @param key The entry in the section
	 * @param list The list that a string of path and key will be added to if the path and key don't exist
	 * @param defvar The value that will be returned if the path and key don't exist
	 * @return The value of the string list in the path and key or the value of defvar
	 */
	public static List<String> getStringList(YamlConfiguration config, String path, String key, List<String> list, List<String> defvar) {
		if(isPathSet(config, path, key)) {
			return getPath(config, path).getStringList(key);
		}
		addtolist(list, path, key);
		return defvar;
	}
	/**
	 * Adds path, ".", and key to <code>List<String> list</code>
	 * If path is empty or null, only key is added.
	 * @param list the list that will have a string added to it
	 * @param path The section of the entry that will be added
	 * @param key The entry in the section that will be added
	 */
	private static void addtolist(List<String> list, String path, String key) {
		if(list != null) {
			if(path == "" || path == null) {
				list.add(key);
			} else {
				// Path "settings" and key "delay" give "settings.delay".
				list.add(path + "." +key);
			}
		}
	}
}
