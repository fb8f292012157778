// Stand-in for Bukkit's configuration: "path: value" lines, no YAML lists.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Properties;

public class FileConfiguration extends Properties {

    public String getString(String path, String def) {
        return getProperty(path, def);
    }

    public boolean getBoolean(String path, boolean def) {
        String value = getProperty(path);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    /**
     * Always empty here; Bukkit returns the list stored at the path.
     */
    public List<String> getStringList(String path) {
        return List.of();
    }
}
