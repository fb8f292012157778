package eu.mc.sync.logic.services.player;

import java.util.Set;

public class DiscordChatMutes {

    public interface Store {
        Set<String> load();
    }

    private final Store store;

    public DiscordChatMutes(Store store) {
        this.store = store;
    }

    public boolean isMuted(String name) {
        return store.load().contains(name);
    }
}
