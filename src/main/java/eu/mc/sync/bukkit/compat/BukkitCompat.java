/*
 * Holds static Bukkit glue for the sync logic. A listener turns chat, death and advancement events
 * into the common layer's own event objects and hands them to McSyncCommon. A broadcast helper
 * sends a message to each online player whose name passes a predicate. The private constructor
 * keeps the class from being instantiated.
 */
package eu.mc.sync.bukkit.compat;

import eu.mc.sync.logic.McSyncCommon;
import eu.mc.sync.logic.model.chat.ChatEvent;

import java.util.function.Predicate;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public final class BukkitCompat {

    private BukkitCompat() {
    }

    public static Listener createListener(McSyncCommon common) {
        return new BukkitListener(common);
    }

    /**
     * The predicate is tested once per online player, by name; a predicate that rejects every name
     * means nobody receives the message.
     */
    public static void broadcast(Server server, String message, Predicate<String> wants) {
        for (Player player : server.getOnlinePlayers()) {
            if (wants.test(player.getName())) {
                player.sendMessage(message);
            }
        }
    }

    private static final class BukkitListener implements Listener {

        private final McSyncCommon common;

        private BukkitListener(McSyncCommon common) {
            this.common = common;
        }

        @EventHandler
        public void onChat(AsyncPlayerChatEvent event) {
            // Only the player name and the raw message are forwarded; the Bukkit event itself is
            // neither changed nor cancelled.
            common.onChat(new ChatEvent(event.getPlayer().getName(), event.getMessage()));
        }

        @EventHandler
        public void onDeath(PlayerDeathEvent event) {
            String message = event.getDeathMessage();
            // When the server supplies no death message, a plain one is built from the player's
            // name, e.g. "Steve died".
            if (message == null) {
                message = event.getEntity().getName() + " died";
            }
            common.onDeath(new eu.mc.sync.logic.model.player.PlayerDeathEvent(event.getEntity().getName(), message));
        }

        @EventHandler
        public void onAdvancement(PlayerAdvancementDoneEvent event) {
            // The advancement is identified by its namespaced key in string form, not by any
            // display text.
            String key = event.getAdvancement().getKey().toString();
            common.onAdvancement(new eu.mc.sync.logic.model.player.PlayerAdvancementDoneEvent(
                    event.getPlayer().getName(), key));
        }
    }
}
