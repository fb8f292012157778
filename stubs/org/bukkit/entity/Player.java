// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {

    private final String name;
    private final long joined = System.currentTimeMillis();

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    /**
     * Ignores which statistic is asked for; Bukkit returns that statistic's stored value.
     */
    @Override
    public int getStatistic(Statistic statistic) {
        // Ticks since it was made, 20 a second
        return (int) ((System.currentTimeMillis() - joined) / 50);
    }
}
