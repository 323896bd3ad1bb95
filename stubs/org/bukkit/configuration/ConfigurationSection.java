/* Stand-in for the Bukkit API (not Bukkit's code): only what LethalsEndermenTP calls. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A map of keys to values or to nested sections; a path is dotted keys, and "" is the section itself. */
public class ConfigurationSection {
	protected final Map<String, Object> values;

	protected ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		if (path.isEmpty()) {
			return this;
		}
		int dot = path.indexOf('.');
		if (dot >= 0) {
			ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
			return section == null ? null : section.get(path.substring(dot + 1));
		}
		Object value = values.get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : value;
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number value ? value.intValue() : def;
	}

	public double getDouble(String path, double def) {
		return get(path) instanceof Number value ? value.doubleValue() : def;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> value) {
			// Every item is turned into text here, so a null item becomes "null"; Bukkit's
			// getStringList keeps only strings and primitive wrappers and skips other items such
			// as nested maps.
			value.forEach(item -> list.add(String.valueOf(item)));
		}
		return list;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (String key : values.keySet()) {
			keys.add(key);
			if (deep && get(key) instanceof ConfigurationSection section) {
				section.getKeys(true).forEach(child -> keys.add(key + "." + child));
			}
		}
		return keys;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	public ConfigurationSection createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
		return getConfigurationSection(path);
	}

	/** Sets the value at path, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String first = path.substring(0, dot);
			ConfigurationSection section = getConfigurationSection(first);
			(section == null ? createSection(first) : section).set(path.substring(dot + 1), value);
		} else if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}
}
