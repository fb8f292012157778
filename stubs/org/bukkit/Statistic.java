// Stand-in for Bukkit.
package org.bukkit;

public enum Statistic {
    PLAY_ONE_MINUTE
}
