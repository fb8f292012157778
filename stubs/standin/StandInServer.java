// Stand-in for a Minecraft server: Alex and Steve online, typed lines run as console commands.
package standin;

import java.io.File;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.getOnlinePlayers().add(new Player("Alex"));
        server.getOnlinePlayers().add(new Player("Steve"));
        Properties description = new Properties();
        // Reads plugin.yml as flat properties, not YAML as a real server does.
        description.load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(server, new File("plugins", description.getProperty("name")));
        plugin.onEnable();
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            if (!server.dispatchCommand(server, input.nextLine().trim())) {
                System.out.println("Unknown command.");
            }
        }
        plugin.onDisable();
        System.exit(0);
    }
}
