/*
 * Holds the names a Store gives once at construction and answers whether a name is among them.
 */
package eu.mc.sync.logic.services.player;

import java.util.Set;

public class DiscordChatMutes {

    public interface Store {
        Set<String> load();
    }

    private final Set<String> muted;

    public DiscordChatMutes(Store store) {
        this.muted = store.load();
    }

    public boolean isMuted(String name) {
        return muted.contains(name);
    }
}
