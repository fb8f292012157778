/*
 * A chat message with its sender's name, sent to and read from the bot as JSON.
 */
package eu.mc.sync.logic.model.chat;

public record ChatEvent(String name, String message) {
}
