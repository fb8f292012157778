/*
 * Hands work to a scheduler and waits up to a timeout for its outcome, turning a timeout or an
 * interrupt into a failed outcome.
 */
package eu.mc.sync.platform;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MainThread {

    public interface Scheduler {
        void run(Runnable task);
    }

    public interface Work {
        CommandOutcome call();
    }

    private MainThread() {
    }

    public static CommandOutcome call(Scheduler scheduler, Work work, int timeoutSeconds) {
        FutureTask<CommandOutcome> task = new FutureTask<>(work::call);
        scheduler.run(task);
        try {
            return task.get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Runtime exceptions from the work propagate unchanged; anything else, such as an
            // Error, is wrapped in IllegalStateException.
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (InterruptedException | TimeoutException e) {
            // The task is not cancelled, so it may still run after this failed outcome is
            // returned.
            return CommandOutcome.failed("No answer from the server within " + timeoutSeconds + " seconds.");
        }
    }
}
