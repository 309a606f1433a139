// Stand-in for the server API: a configuration read from a file.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(Map<?, ?> values) { super(values, null); }

    public FileConfiguration options() { return this; }

    /** Defaults are copied into the file only on save, which the plug-in never calls; reads use them anyway. */
    public FileConfiguration copyDefaults(boolean value) { return this; }
}
