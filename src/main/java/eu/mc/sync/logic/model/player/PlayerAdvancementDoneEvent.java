/*
 * Player name and advancement text, serialized by Gson as the advancement event body.
 */
package eu.mc.sync.logic.model.player;

public record PlayerAdvancementDoneEvent(String name, String advancement) {
}
