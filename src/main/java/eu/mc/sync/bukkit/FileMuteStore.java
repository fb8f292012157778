/*
 * Reads mutes.txt in the plugin's data folder as a set of lines, one name each and untrimmed; a
 * missing or unreadable file gives an empty, unmodifiable set.
 */
package eu.mc.sync.bukkit;

import eu.mc.sync.logic.services.player.DiscordChatMutes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

class FileMuteStore implements DiscordChatMutes.Store {

    private final File file;

    FileMuteStore(JavaPlugin plugin) {
        this.file = new File(plugin.getDataFolder(), "mutes.txt");
    }

    @Override
    public Set<String> load() {
        try {
            return new HashSet<>(Files.readAllLines(file.toPath()));
        } catch (IOException e) {
            return Set.of();
        }
    }
}
