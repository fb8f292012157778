/*
 * Answers commands prefixed mcsync: with text built from the adapter, the log window or the
 * policy; is() detects the prefix and answer() picks the reply by exact match.
 */
package eu.mc.sync.logic.services.command;

import eu.mc.sync.logic.services.console.ConsoleWindow;
import eu.mc.sync.platform.PlatformAdapter;

import java.util.Objects;

final class InternalQuery {

    private InternalQuery() {
    }

    static boolean is(String command) {
        return command.startsWith("mcsync:");
    }

    static String answer(String command, PlatformAdapter platform, ConsoleWindow console, CommandPolicy policy) {
        return switch (command) {
            case "mcsync:status" -> platform.serverStatus();
            case "mcsync:whitelist" -> String.join(", ", platform.whitelistedPlayers());
            case "mcsync:stats" -> platform.playerStatistics();
            // A null icon from the adapter becomes a readable message instead.
            case "mcsync:icon" -> Objects.requireNonNullElse(platform.serverIcon(), "The server has no icon.");
            // The window holds at most the last 50 messages, shown only while the live console is
            // on.
            case "mcsync:console" -> platform.isLiveConsoleEnabled()
                    ? String.join("\n", console.lines()) : "The live console is off.";
            case "mcsync:commands" -> "Mode: " + policy.getMode() + ", allowed: " + platform.getAllowedCommands();
            // Matching is exact, so "mcsync:status now" ends up here.
            default -> "Unknown query: " + command;
        };
    }
}
