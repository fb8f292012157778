/*
 * Log handler that keeps the messages of the last 50 records it receives, oldest first, for the
 * live console query.
 */
package eu.mc.sync.logic.services.console;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class ConsoleWindow extends Handler {

    private final Deque<String> lines = new ArrayDeque<>();

    @Override
    public synchronized void publish(LogRecord record) {
        // Keeps the raw message, so placeholders such as {0} stay unfilled.
        lines.addLast(record.getMessage());
        if (lines.size() > 50) {
            lines.removeFirst();
        }
    }

    public synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
