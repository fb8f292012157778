// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final FileConfiguration config = new FileConfiguration();
    private Server server;
    private File dataFolder;

    public void init(Server server, File dataFolder) throws IOException {
        this.server = server;
        this.dataFolder = dataFolder;
        File file = new File(dataFolder, "config.yml");
        try (InputStream in = file.exists()
                ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
            // Loaded as Java properties, not as YAML as in Bukkit.
            config.load(in);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Bukkit instead gives each plugin its own logger.
     */
    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public FileConfiguration getConfig() {
        return config;
    }
}
