package eu.mc.sync.logic.services.command;

import eu.mc.sync.logic.model.rest.CommandResultTO;
import eu.mc.sync.logic.model.rest.ServerCommandTO;
import eu.mc.sync.logic.services.console.ConsoleWindow;
import eu.mc.sync.platform.CommandOutcome;
import eu.mc.sync.platform.PlatformAdapter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Receives commands the Discord bot sends and runs them as the server console.
 *
 * <p>Which commands may run is decided by the configured {@link CommandPolicy}.</p>
 *
 * <p>The service runs on its own single-threaded queue, so a slow server command never holds up
 * the caller and two commands never overlap. Anything that throws is reported back rather than
 * escaping into the worker.</p>
 */
public class RemoteCommandService {

    /** How many already executed command ids are remembered, against running one twice - see {@link #execute}. */
    static final int MEMORY = 128;

    /** Seconds shutdown waits for queued work to finish before interrupting it. */
    static final int SHUTDOWN_TIMEOUT_SECONDS = 5;

    private final PlatformAdapter platform;
    private final CommandTransport transport;
    private final CommandPolicy policy;
    private final ConsoleWindow console;
    private final ExecutorService worker;

    /** What was already run. The same command can be delivered more than once. */
    private final Deque<String> order = new ArrayDeque<>();
    /**
     * Holds the same ids as order; the set answers lookups and the deque keeps arrival order for
     * eviction.
     */
    private final Set<String> executed = new HashSet<>();

    public RemoteCommandService(PlatformAdapter platform, CommandTransport transport, ConsoleWindow console) {
        this(platform, transport, console, new CommandPolicy(platform.getCommandMode(), platform.getAllowedCommands()));
    }

    RemoteCommandService(PlatformAdapter platform, CommandTransport transport, ConsoleWindow console,
                         CommandPolicy policy) {
        this.platform = platform;
        this.transport = transport;
        this.console = console;
        this.policy = policy;
        // One thread keeps commands in arrival order and never overlapping; as a daemon it does
        // not keep the JVM alive when the server stops.
        this.worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "mc-sync-commands");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** Queues a single command for execution; incomplete commands are ignored. */
    public void submit(ServerCommandTO command) {
        // Null or incomplete commands are dropped without any report back.
        if (command == null || !command.isComplete()) {
            return;
        }
        try {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    execute(command);
                }
            });
        } catch (RuntimeException e) {
            // The queue is already closed; a command submitted that late is simply not executed
            logIfDevMode("Command no longer accepted: " + e.getMessage());
        }
    }

    /** Asks the bot for the commands waiting for this server and runs them on the worker. */
    public void drainPending() {
        try {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    fetchAndExecute();
                }
            });
        } catch (RuntimeException e) {
            logIfDevMode("Command collection no longer accepted: " + e.getMessage());
        }
    }

    /** Lets what is already queued finish for a short while and takes nothing new. */
    public void shutdown() {
        worker.shutdown();
        try {
            // Work still running after the timeout is interrupted; on interruption the flag is
            // restored so the caller still sees it.
            if (!worker.awaitTermination(SHUTDOWN_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                worker.shutdownNow();
            }
        } catch (InterruptedException e) {
            worker.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    private void fetchAndExecute() {
        List<ServerCommandTO> pending = transport.fetchPending();
        // A null list from the transport means there is nothing to run this round.
        if (pending == null) {
            return;
        }
        for (ServerCommandTO command : pending) {
            if (command != null && command.isComplete()) {
                execute(command);
            }
        }
    }

    void execute(ServerCommandTO command) {
        // A command delivered a second time is left out here, not run or answered a second time
        if (!rememberOrSkip(command.getId())) {
            logIfDevMode("Command " + command.getId() + " was already here; not running it twice.");
            return;
        }
        // Internal queries are answered before the policy is asked
        if (InternalQuery.is(command.getCommand())) {
            transport.report(command.getId(), CommandResultTO.ok(
                    InternalQuery.answer(command.getCommand(), platform, console, policy)));
            return;
        }
        if (!policy.allows(command.getCommand())) {
            platform.logInfo("Command from Discord rejected (" + policy.getMode() + "): " + command.getCommand());
            transport.report(command.getId(), CommandResultTO.forbidden(policy.rejectionReason(command.getCommand())));
            return;
        }

        platform.logInfo("Command from Discord" + issuedBy(command) + ": " + command.getCommand());

        CommandOutcome outcome = executeSafely(command.getCommand());
        // A platform that cannot run commands returns unsupported, or null, which executeSafely
        // turns into unsupported.
        if (!outcome.isSupported()) {
            transport.report(command.getId(),
                    CommandResultTO.unsupported("This build of MC-Sync cannot run commands on this platform."));
            return;
        }
        if (outcome.isSuccess()) {
            transport.report(command.getId(), CommandResultTO.ok(outcome.getOutput()));
        } else {
            // Passes on what the server said
            transport.report(command.getId(), CommandResultTO.failed(outcome.getOutput()));
        }
    }

    private CommandOutcome executeSafely(String command) {
        try {
            CommandOutcome outcome = platform.executeConsoleCommand(command);
            return outcome == null ? CommandOutcome.unsupported() : outcome;
        } catch (Throwable t) {
            // A stack trace is not an answer. Say what went wrong and leave the worker running
            String message = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
            platform.logSevere("Command from Discord failed: " + message);
            return CommandOutcome.failed(message);
        }
    }

    /**
     * Synchronized so the set and deque stay in step if execute is called from a thread other than
     * the worker.
     */
    private synchronized boolean rememberOrSkip(String id) {
        // add returning false means the id is already known.
        if (!executed.add(id)) {
            return false;
        }
        order.addLast(id);
        // Oldest first: when the 129th distinct id arrives, the first is dropped from both, so it
        // would run again if delivered after 128 newer ones.
        while (order.size() > MEMORY) {
            executed.remove(order.removeFirst());
        }
        return true;
    }

    private String issuedBy(ServerCommandTO command) {
        String name = command.getIssuedBy();
        // A null or empty issuer leaves the log line without attribution.
        return name == null || name.isEmpty() ? "" : " von " + name;
    }

    private void logIfDevMode(String message) {
        if (platform.getDevMode()) {
            platform.logInfo(message);
        }
    }
}
