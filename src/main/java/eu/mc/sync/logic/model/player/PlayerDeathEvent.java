/*
 * Player name and death message, serialized by Gson as the death event body.
 */
package eu.mc.sync.logic.model.player;

public record PlayerDeathEvent(String name, String message) {
}
