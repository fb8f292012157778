/*
 * Lists up to ten known players by play time, most first, one numbered line each.
 */
package eu.mc.sync.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Statistic;

final class PlayerStatistics {

    private PlayerStatistics() {
    }

    static String topPlayers(Server server) {
        List<String> lines = new ArrayList<>();
        Arrays.stream(server.getOfflinePlayers())
                .sorted(Comparator.comparingInt(PlayerStatistics::ticks).reversed())
                .limit(10)
                .forEach(p -> lines.add(lines.size() + 1 + ". " + p.getName() + ": " + ticks(p) / 1200 + " min"));
        return String.join("\n", lines);
    }

    private static int ticks(OfflinePlayer player) {
        return player.getStatistic(Statistic.PLAY_ONE_MINUTE);
    }
}
