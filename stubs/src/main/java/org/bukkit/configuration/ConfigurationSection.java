// Stand-in for the server API: YAML values read by dotted path, falling back to defaults.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;

public class ConfigurationSection {
    private final Map<?, ?> values;
    private ConfigurationSection defaults;

    public ConfigurationSection(Map<?, ?> values, ConfigurationSection defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    public void setDefaults(ConfigurationSection defaults) { this.defaults = defaults; }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { Object value = get(path); return value == null ? def : value.toString(); }
    /**
     * A value present but not boolean gives false here even when the defaults hold true; Bukkit
     * then returns the default's boolean.
     */
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }
    public double getDouble(String path) { return get(path) instanceof Number number ? number.doubleValue() : 0; }
    public List<String> getStringList(String path) { return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(); }

    public ConfigurationSection getConfigurationSection(String path) {
        ConfigurationSection own = new ConfigurationSection(values, null);
        ConfigurationSection fallback = defaults == null ? null : defaults.getConfigurationSection(path);
        if (!(own.get(path) instanceof Map<?, ?> map)) return fallback;
        return new ConfigurationSection(map, fallback);
    }
}
