/*
 * End-to-end test of the plugin on the stub server, with WireMock standing in for the bot. Each
 * run writes a fresh data folder whose config points at the mock's port with a fixed token and an
 * allow list, and whose mutes.txt names Steve. The tests sleep past one or two poll cycles, then
 * check what the mock received and what players got.
 */
package eu.mc.sync.bukkit;

import static com.github.tomakehurst.wiremock.client.WireMock.*;
import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.wireMockConfig;
import static org.junit.Assert.assertEquals;

import com.github.tomakehurst.wiremock.junit.WireMockRule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.*;

public class McSyncPluginTest {

    @Rule
    public WireMockRule bot = new WireMockRule(wireMockConfig().dynamicPort(), false);

    private final Server server = new Server();
    private final Inbox alex = new Inbox("Alex");
    private final Inbox steve = new Inbox("Steve");
    private final McSyncPlugin plugin = new McSyncPlugin();

    /**
     * Records messages a player receives; Vector because the polling thread adds while the test
     * thread reads.
     */
    static class Inbox extends Player {

        final List<String> received = new Vector<>();

        Inbox(String name) {
            super(name);
        }

        @Override
        public void sendMessage(String message) {
            received.add(message);
        }
    }

    @Before
    public void enable() throws Exception {
        Path folder = Files.createTempDirectory("mc-sync");
        // Steve is muted, so broadcasts from Discord must skip him.
        Files.writeString(folder.resolve("mutes.txt"), "Steve");
        Files.writeString(folder.resolve("config.yml"), "api.url: http://localhost:" + bot.port()
                + "\napi.token: secret\ncommands.allow: list, weather");
        server.getOnlinePlayers().addAll(List.of(alex, steve));
        plugin.init(server, folder.toFile());
        plugin.onEnable();
    }

    @After
    public void disable() {
        plugin.onDisable();
    }

    @Test
    public void messagesCrossBothWays() throws Exception {
        bot.stubFor(get("/messages").willReturn(okJson("[{\"name\":\"Kim\",\"message\":\"hi\"}]")));
        server.getPluginManager().callEvent(new AsyncPlayerChatEvent(alex, "hello"));
        // The stub event has a null death message, yet the posted body must contain "Alex died".
        server.getPluginManager().callEvent(new PlayerDeathEvent(alex, null));
        // The first poll fires after 100 ticks, 5000 ms with the stub's 50 ms tick, so 6 s covers
        // one poll.
        Thread.sleep(6000);
        bot.verify(postRequestedFor(urlEqualTo("/events/chat")).withHeader("Authorization", equalTo("Bearer secret"))
                .withRequestBody(equalToJson("{\"name\":\"Alex\",\"message\":\"hello\"}")));
        bot.verify(postRequestedFor(urlEqualTo("/events/death")).withRequestBody(containing("Alex died")));
        assertEquals(List.of("[Discord] <Kim> hi"), alex.received);
        assertEquals(List.of(), steve.received);
    }

    @Test
    public void commandsRunOnceWithinThePolicy() throws Exception {
        bot.stubFor(get("/commands").willReturn(okJson("[{\"id\":\"1\",\"command\":\"list\"},"
                + "{\"id\":\"2\",\"command\":\"stop\"},{\"id\":\"3\",\"command\":\"weather rain\"},"
                + "{\"id\":\"4\",\"command\":\"mcsync:status\"}]")));
        // Polls at 5 s and 10 s both receive the same four commands, so verify(1, ...) proves each
        // is run and reported once, not once per poll.
        Thread.sleep(11000);
        // list runs and names both players; stop is outside the allow list; weather rain is
        // allowed but the stub server knows only list; the mcsync: query answers with the stub's
        // version.
        reported("1", "OK", "Alex, Steve");
        reported("2", "FORBIDDEN", "stop");
        reported("3", "FAILED", "does not know");
        reported("4", "OK", "Version: 1.21.4");
    }

    private void reported(String id, String status, String output) {
        // Exactly one report per id, with status matched exactly and output needing only to
        // contain the text.
        bot.verify(1, postRequestedFor(urlEqualTo("/commands/" + id))
                .withRequestBody(matchingJsonPath("$.status", equalTo(status)))
                .withRequestBody(matchingJsonPath("$.output", containing(output))));
    }
}
