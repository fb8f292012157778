/*
 * A pending command as Gson fills it from the bot's JSON by field name; isComplete rejects entries
 * whose id or command is null or empty.
 */
package eu.mc.sync.logic.model.rest;

public class ServerCommandTO {

    private String id;
    private String command;
    private String issuedBy;

    public String getId() {
        return id;
    }

    public String getCommand() {
        return command;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public boolean isComplete() {
        return id != null && !id.isEmpty() && command != null && !command.isEmpty();
    }
}
