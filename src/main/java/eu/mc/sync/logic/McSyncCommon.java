/*
 * Carries traffic between the server and the bot over HTTP, with the adapter's token as a bearer
 * header on every request. Game events go out as JSON POSTs that are not awaited. Each poll first
 * lets the command service drain pending commands, which it fetches and reports back through this
 * object as its transport, then fetches Discord chat and broadcasts it. A log window is attached
 * to the root logger when the live console is on, and shutdown detaches it.
 */
package eu.mc.sync.logic;

import com.google.gson.Gson;
import eu.mc.sync.logic.model.chat.ChatEvent;
import eu.mc.sync.logic.model.player.PlayerAdvancementDoneEvent;
import eu.mc.sync.logic.model.player.PlayerDeathEvent;
import eu.mc.sync.logic.model.rest.CommandResultTO;
import eu.mc.sync.logic.model.rest.ServerCommandTO;
import eu.mc.sync.logic.services.command.CommandTransport;
import eu.mc.sync.logic.services.command.RemoteCommandService;
import eu.mc.sync.logic.services.console.ConsoleWindow;
import eu.mc.sync.platform.PlatformAdapter;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class McSyncCommon implements CommandTransport {

    private static final Gson GSON = new Gson();

    private final PlatformAdapter platform;
    private final String url;
    private final HttpClient http = HttpClient.newHttpClient();
    private final ConsoleWindow console = new ConsoleWindow();
    private final RemoteCommandService commands;

    public McSyncCommon(PlatformAdapter platform, String url) {
        this.platform = platform;
        this.url = url;
        this.commands = new RemoteCommandService(platform, this, console);
        if (platform.isLiveConsoleEnabled()) {
            Logger.getLogger("").addHandler(console);
        }
    }

    public void onChat(ChatEvent event) {
        post("/events/chat", event);
    }

    public void onDeath(PlayerDeathEvent event) {
        post("/events/death", event);
    }

    public void onAdvancement(PlayerAdvancementDoneEvent event) {
        post("/events/advancement", event);
    }

    public void poll() {
        commands.drainPending();
        String messages = get("/messages");
        // null means a non-200 answer or an unreachable bot; either way nothing is broadcast.
        if (messages != null) {
            // The body must be a JSON array of name/message objects, e.g.
            // [{"name":"A","message":"hi"}] is broadcast as "[Discord] <A> hi".
            for (ChatEvent message : GSON.fromJson(messages, ChatEvent[].class)) {
                platform.broadcast("[Discord] <" + message.name() + "> " + message.message());
            }
        }
    }

    @Override
    public List<ServerCommandTO> fetchPending() {
        String pending = get("/commands");
        // null tells the service the bot couldn't be asked; an empty JSON array gives an empty
        // list, a fixed-size view over the parsed array.
        return pending == null ? null : Arrays.asList(GSON.fromJson(pending, ServerCommandTO[].class));
    }

    @Override
    public void report(String id, CommandResultTO result) {
        post("/commands/" + id, result);
    }

    public void shutdown() {
        commands.shutdown();
        // Removing does nothing when the handler was never added, as with the live console off.
        Logger.getLogger("").removeHandler(console);
    }

    private HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(url + path))
                .header("Authorization", "Bearer " + platform.getApiToken());
    }

    private void post(String path, Object body) {
        // Not awaited: the bot never holds up the server thread
        http.sendAsync(request(path).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body))).build(),
                HttpResponse.BodyHandlers.discarding());
    }

    private String get(String path) {
        try {
            HttpResponse<String> response = http.send(request(path).build(), HttpResponse.BodyHandlers.ofString());
            // Any status but 200 counts as no answer and is not logged, even in dev mode.
            return response.statusCode() == 200 ? response.body() : null;
        } catch (Exception e) {
            if (platform.getDevMode()) {
                platform.logInfo("The MC-Sync bot is not reachable: " + e);
            }
            return null;
        }
    }
}
