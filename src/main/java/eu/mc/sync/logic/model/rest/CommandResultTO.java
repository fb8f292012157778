/*
 * Result reported to the bot for one command: a status word (OK, FAILED, FORBIDDEN or UNSUPPORTED
 * from the factory methods) plus output text.
 */
package eu.mc.sync.logic.model.rest;

public record CommandResultTO(String status, String output) {

    public static CommandResultTO ok(String output) {
        return new CommandResultTO("OK", output);
    }

    public static CommandResultTO failed(String output) {
        return new CommandResultTO("FAILED", output);
    }

    public static CommandResultTO forbidden(String output) {
        return new CommandResultTO("FORBIDDEN", output);
    }

    public static CommandResultTO unsupported(String output) {
        return new CommandResultTO("UNSUPPORTED", output);
    }
}
