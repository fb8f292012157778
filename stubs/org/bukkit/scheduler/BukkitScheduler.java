// Stand-in for Bukkit's scheduler: no main thread; a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    public void runTask(Plugin plugin, Runnable task) {
        // Runs at once on the calling thread. Bukkit waits for the next main-thread tick.
        task.run();
    }

    public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        Executors.newSingleThreadScheduledExecutor()
                .scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }
}
