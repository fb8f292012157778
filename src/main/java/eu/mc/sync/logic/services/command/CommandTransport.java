package eu.mc.sync.logic.services.command;

import eu.mc.sync.logic.model.rest.CommandResultTO;
import eu.mc.sync.logic.model.rest.ServerCommandTO;

import java.util.List;

public interface CommandTransport {

    /** Null when the bot can't be asked. */
    List<ServerCommandTO> fetchPending();

    /**
     * Sends the result for the command with this id to the bot.
     */
    void report(String id, CommandResultTO result);
}
