/*
 * Decides whether a remote command may run under a mode and a comma-separated list of allowed
 * first words; rejectionReason words the refusal.
 */
package eu.mc.sync.logic.services.command;

import java.util.Arrays;

public class CommandPolicy {

    private final String mode;
    private final String allowed;

    public CommandPolicy(String mode, String allowed) {
        this.mode = mode;
        this.allowed = allowed;
    }

    public boolean allows(String command) {
        // all allows anything, whitelist checks only the first word, e.g. "list, weather" admits
        // "weather rain" but not "stop"; any other mode allows nothing.
        return "all".equals(mode) || "whitelist".equals(mode)
                && Arrays.asList(allowed.split("\\s*,\\s*")).contains(command.split(" ")[0]);
    }

    public String getMode() {
        return mode;
    }

    public String rejectionReason(String command) {
        return "'" + command + "' may not run in mode " + mode + " (allowed: " + allowed + ").";
    }
}
