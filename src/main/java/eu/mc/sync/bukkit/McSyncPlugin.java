/*
 * On enable, wires a platform adapter and its mute list into the shared logic, registers the
 * listener built from that logic, and starts polling the bot on a scheduler thread; on disable,
 * shuts the logic down.
 */
package eu.mc.sync.bukkit;

import eu.mc.sync.bukkit.compat.BukkitCompat;
import eu.mc.sync.logic.McSyncCommon;
import eu.mc.sync.logic.services.player.DiscordChatMutes;

import org.bukkit.plugin.java.JavaPlugin;

public class McSyncPlugin extends JavaPlugin {

    private McSyncCommon common;

    @Override
    public void onEnable() {
        BukkitPlatformAdapter platform = new BukkitPlatformAdapter(this);
        platform.setMutes(new DiscordChatMutes(platform.muteStore()));
        common = new McSyncCommon(platform, getConfig().getString("api.url", "http://localhost:8080"));
        getServer().getPluginManager().registerEvents(BukkitCompat.createListener(common), this);
        // Delay and period are both 100 ticks, so the first poll comes after about 5 seconds and
        // the next ones every 5.
        getServer().getScheduler().runTaskTimerAsynchronously(this, common::poll, 100, 100);
    }

    @Override
    public void onDisable() {
        if (common != null) {
            common.shutdown();
        }
    }
}
