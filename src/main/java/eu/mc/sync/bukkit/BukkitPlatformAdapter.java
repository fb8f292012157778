/*
 * Connects the platform-independent sync logic to a Bukkit server. It reads settings from the
 * plugin's config with fixed defaults, lists online and whitelisted player names, builds status
 * and statistics text, sends broadcasts and runs console commands coming from Discord. Broadcasts
 * check the mute list handed in through setMutes, so until that call every online player receives
 * them. Console commands go to MainThread.call with a scheduler that queues work on the server's
 * main thread. They run on a sender that captures their output, or on the plain console sender
 * when that capturing sender cannot be made.
 */
package eu.mc.sync.bukkit;

import eu.mc.sync.bukkit.compat.BukkitCompat;
import eu.mc.sync.logic.services.player.DiscordChatMutes;
import eu.mc.sync.logic.services.status.ServerReport;
import eu.mc.sync.platform.CommandOutcome;
import eu.mc.sync.platform.MainThread;
import eu.mc.sync.platform.PlatformAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit implementation of {@link PlatformAdapter}
 */
public class BukkitPlatformAdapter implements PlatformAdapter {

    private final JavaPlugin plugin;
    private final FileMuteStore muteStore;
    /**
     * Null until setMutes is called; broadcast treats null as nobody being muted.
     */
    private DiscordChatMutes mutes;

    public BukkitPlatformAdapter(JavaPlugin plugin) {
        this.plugin = plugin;
        this.muteStore = new FileMuteStore(plugin);
    }

    void setMutes(DiscordChatMutes mutes) {
        this.mutes = mutes;
    }

    @Override
    public DiscordChatMutes.Store muteStore() {
        return muteStore;
    }

    @Override
    public String getApiToken() {
        // A missing key yields an empty token rather than null.
        return plugin.getConfig().getString("api.token", "");
    }

    @Override
    public void logInfo(String message) {
        plugin.getLogger().info(message);
    }

    @Override
    public void logSevere(String message) {
        plugin.getLogger().severe(message);
    }

    @Override
    public void broadcast(String message) {
        // The predicate receives each online player's name; a player gets the message only when no
        // mute list is set yet or that name is not muted.
        BukkitCompat.broadcast(plugin.getServer(), message,
                name -> mutes == null || !mutes.isMuted(name));
    }

    @Override
    public List<String> onlinePlayers() {
        List<String> names = new ArrayList<>();
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            names.add(p.getName());
        }
        return names;
    }

    @Override
    public List<String> whitelistedPlayers() {
        List<String> names = new ArrayList<>();
        for (OfflinePlayer p : plugin.getServer().getWhitelistedPlayers()) {
            // Null entries and entries without a name are skipped, so the result may be shorter
            // than the whitelist itself.
            if (p != null && p.getName() != null) {
                names.add(p.getName());
            }
        }
        return names;
    }

    @Override
    public String playerStatistics() {
        return PlayerStatistics.topPlayers(plugin.getServer());
    }

    @Override
    public String serverStatus() {
        Server server = plugin.getServer();
        // The player count comes from the online collection's size, while the names come from a
        // separate pass through onlinePlayers, so the two are read independently.
        return ServerReport.builder()
                .motd(server.getMotd())
                .version(minecraftVersion(server))
                .players(server.getOnlinePlayers().size())
                .maxPlayers(server.getMaxPlayers())
                .names(onlinePlayers())
                .build();
    }

    @Override
    public String serverIcon() {
        // The server icon is read from the world container on demand
        return ServerReport.iconFromFile(new File(plugin.getServer().getWorldContainer(), "server-icon.png"));
    }

    private String minecraftVersion(Server server) {
        String version = server.getBukkitVersion();
        // A null Bukkit version is passed on as null instead of being cut.
        if (version == null) {
            return null;
        }
        // "1.21.4-R0.1-SNAPSHOT" -> "1.21.4"
        int dash = version.indexOf('-');
        // Without a dash, e.g. "1.21", the whole string is returned unchanged.
        return dash < 0 ? version : version.substring(0, dash);
    }

    @Override
    public boolean getDevMode() {
        return plugin.getConfig().getBoolean("dev.mode", false);
    }

    @Override
    public String getUpdateMode() {
        return plugin.getConfig().getString("update.mode", "install");
    }

    @Override
    public String getCommandMode() {
        return plugin.getConfig().getString("commands.mode", "whitelist");
    }

    @Override
    public String getAllowedCommands() {
        List<String> allowed = plugin.getConfig().getStringList("commands.allow");
        // An empty list means the key is absent, empty or not a list; then its plain string value
        // is used, defaulting to empty.
        if (allowed.isEmpty()) {
            // The key may also be a bare comma-separated string
            return plugin.getConfig().getString("commands.allow", "");
        }
        // Joins the entries with commas and no spaces, so ["say", "list"] becomes "say,list", the
        // same shape as the bare string form.
        StringBuilder joined = new StringBuilder();
        for (String name : allowed) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(name);
        }
        return joined.toString();
    }

    @Override
    public boolean isLiveConsoleEnabled() {
        // On by default
        return plugin.getConfig().getBoolean("console.live", true);
    }

    @Override
    public CommandOutcome executeConsoleCommand(String command) {
        final Server server = plugin.getServer();
        // Pairs a scheduler that queues tasks on the main thread via runTask with the work to run
        // there; this method returns whatever outcome MainThread.call gives back for them.
        return MainThread.call(
                new MainThread.Scheduler() {
                    @Override
                    public void run(Runnable task) {
                        server.getScheduler().runTask(plugin, task);
                    }
                },
                // Bukkit's dispatch is not thread-safe and must run on the main thread
                new MainThread.Work() {
                    @Override
                    public CommandOutcome call() {
                        return dispatchCapturing(server, command);
                    }
                },
                10);
    }

    /**
     * Runs a command on a console sender that captures what it printed back, because a command run
     * from Discord has no in-game sender to reply to. If no capturing sender can be made, the command
     * runs on the plain console, without output.
     */
    private static CommandOutcome dispatchCapturing(Server server, String command) {
        // Built outside the try, so a failure while constructing the wrapper goes to the caller
        // rather than to the fallback below.
        CapturingConsole console = new CapturingConsole(server.getConsoleSender());
        CommandSender sender = null;
        try {
            // sender is assigned inside this call, so it is still null in the catch only when
            // console.sender() itself failed; a failure during dispatch leaves it set.
            boolean known = server.dispatchCommand(sender = console.sender(), command);
            return known
                    ? CommandOutcome.of(true, console.output())
                    : CommandOutcome.of(false, "The server does not know this command.");
        } catch (Throwable t) {
            // An exception thrown while the command ran is rethrown rather than running the same
            // command a second time on the fallback sender.
            if (sender != null) {
                throw t;
            }
            // Fall back to the plain console sender
            boolean known = server.dispatchCommand(server.getConsoleSender(), command);
            return known
                    ? CommandOutcome.of(true)
                    : CommandOutcome.of(false, "The server does not know this command.");
        }
    }
}
