// Stand-in for Bukkit's Server: it knows one command, list.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server implements ConsoleCommandSender {

    private final List<Player> players = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    public List<Player> getOnlinePlayers() {
        return players;
    }

    /**
     * Online players only; Bukkit gives every whitelisted player, online or not.
     */
    public List<OfflinePlayer> getWhitelistedPlayers() {
        return new ArrayList<>(players);
    }

    /**
     * Online players only; Bukkit also includes players who joined before and are offline.
     */
    public OfflinePlayer[] getOfflinePlayers() {
        return players.toArray(new OfflinePlayer[0]);
    }

    public String getMotd() {
        return "A Minecraft Server";
    }

    public String getBukkitVersion() {
        return "1.21.4-R0.1-SNAPSHOT";
    }

    public int getMaxPlayers() {
        return 20;
    }

    public File getWorldContainer() {
        return new File(".");
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Only list runs; Bukkit dispatches any registered command.
        if (!commandLine.equals("list")) {
            return false;
        }
        sender.sendMessage("There are " + players.size() + " of a max of " + getMaxPlayers() + " players online: "
                + players.stream().map(Player::getName).collect(Collectors.joining(", ")));
        return true;
    }
}
