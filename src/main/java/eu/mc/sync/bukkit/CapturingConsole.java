/*
 * Wraps a console sender in a dynamic proxy that keeps each sendMessage call whose first argument
 * is a String and forwards all other calls to the real console; output() then joins the kept
 * messages with newlines.
 */
package eu.mc.sync.bukkit;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

class CapturingConsole {

    private final ConsoleCommandSender console;
    private final List<String> output = new ArrayList<>();

    CapturingConsole(ConsoleCommandSender console) {
        this.console = console;
    }

    /**
     * Each call builds a new proxy, but all of them append to the same list.
     */
    ConsoleCommandSender sender() {
        return (ConsoleCommandSender) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConsoleCommandSender.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage") && args[0] instanceof String message) {
                        output.add(message);
                        return null;
                    }
                    return method.invoke(console, args);
                });
    }

    String output() {
        return String.join("\n", output);
    }
}
