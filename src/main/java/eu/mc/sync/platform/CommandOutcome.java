/*
 * Immutable result of running a console command: whether the platform supports it, whether it
 * succeeded, and its output text.
 */
package eu.mc.sync.platform;

public final class CommandOutcome {

    private final boolean supported;
    private final boolean success;
    private final String output;

    private CommandOutcome(boolean supported, boolean success, String output) {
        this.supported = supported;
        this.success = success;
        this.output = output;
    }

    /**
     * Output defaults to an empty string rather than null.
     */
    public static CommandOutcome of(boolean success) {
        return of(success, "");
    }

    public static CommandOutcome of(boolean success, String output) {
        return new CommandOutcome(true, success, output);
    }

    public static CommandOutcome failed(String output) {
        return of(false, output);
    }

    /**
     * Also unsuccessful with empty output, so isSuccess alone can't tell it from a failure; check
     * isSupported first.
     */
    public static CommandOutcome unsupported() {
        return new CommandOutcome(false, false, "");
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOutput() {
        return output;
    }
}
