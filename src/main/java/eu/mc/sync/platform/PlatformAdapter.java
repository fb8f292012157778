/*
 * Everything the shared logic needs from a server platform: configuration values, logging, player
 * and server facts as text, chat broadcast and console command execution.
 */
package eu.mc.sync.platform;

import eu.mc.sync.logic.services.player.DiscordChatMutes;

import java.util.List;

public interface PlatformAdapter {

    DiscordChatMutes.Store muteStore();

    String getApiToken();

    void logInfo(String message);

    void logSevere(String message);

    void broadcast(String message);

    List<String> onlinePlayers();

    List<String> whitelistedPlayers();

    String playerStatistics();

    String serverStatus();

    String serverIcon();

    boolean getDevMode();

    String getUpdateMode();

    String getCommandMode();

    String getAllowedCommands();

    boolean isLiveConsoleEnabled();

    CommandOutcome executeConsoleCommand(String command);
}
