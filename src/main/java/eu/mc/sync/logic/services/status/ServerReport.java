/*
 * Fluent builder whose build() renders a three-line status text, plus a helper that reads a file
 * as Base64 for an icon.
 */
package eu.mc.sync.logic.services.status;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

public final class ServerReport {

    private String motd;
    private String version;
    private int players;
    private int maxPlayers;
    private List<String> names;

    private ServerReport() {
    }

    public static ServerReport builder() {
        return new ServerReport();
    }

    public ServerReport motd(String motd) {
        this.motd = motd;
        return this;
    }

    public ServerReport version(String version) {
        this.version = version;
        return this;
    }

    public ServerReport players(int players) {
        this.players = players;
        return this;
    }

    public ServerReport maxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
        return this;
    }

    public ServerReport names(List<String> names) {
        this.names = names;
        return this;
    }

    public String build() {
        // A null version prints unknown while a null motd or names prints null; names uses
        // List.toString, e.g. motd M, version 1.21, 2 of 20, [Alex, Steve] gives "M\nVersion:
        // 1.21\nPlayers: 2/20 [Alex, Steve]".
        return motd + "\nVersion: " + (version == null ? "unknown" : version)
                + "\nPlayers: " + players + "/" + maxPlayers + " " + names;
    }

    /**
     * Gives null when the file can't be read, for example when it is missing.
     */
    public static String iconFromFile(File file) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }
}
