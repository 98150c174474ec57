// Stand-in for the Bukkit API and for the server that runs the plug-in: it loads the plug-in from
// plugin.yml, holds the players and fires their events. See README.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> played = new HashSet<>();
    private final World world = new World();
    private final PrintStream console;
    private final CommandSender consoleSender;

    public Server(PrintStream console) {
        this.console = console;
        this.consoleSender = new CommandSender() {
            public void sendMessage(String message) {
                console.println(message);
            }

            public String getName() {
                return "CONSOLE";
            }

            public boolean isOp() {
                return true;
            }

            public boolean hasPermission(String node) {
                return true;
            }
        };
        // Each new Server replaces the one that Bukkit.getServer returns. In Bukkit, setServer
        // refuses a second server, and the tests rely on this stub starting several.
        Bukkit.setServer(this);
    }

    // reads plugin.yml from the classpath, creates its main class with the data folder
    // pluginsFolder/<name>, and enables it
    public JavaPlugin loadPlugin(File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("plugin.yml is not on the classpath");
            }
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(command -> commands.put(String.valueOf(command), new Command(String.valueOf(command))));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(name, String.valueOf(description.get("version"))),
                new File(pluginsFolder, name), commands);
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Lookup here is by exact, case-sensitive name, unlike Bukkit, whose getPlayerExact ignores
     * case.
     */
    public Player getPlayerExact(String name) {
        return online.get(name);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        boolean playedBefore = played.contains(name);
        return new OfflinePlayer() {
            public String getName() {
                return name;
            }

            public boolean hasPlayedBefore() {
                return playedBefore;
            }
        };
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    // a new player stands at 0 0 0
    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 0, 0), console);
        online.put(name, player);
        played.add(name);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player.getName());
    }

    public void move(Player player, double x, double y, double z, boolean onGround) {
        Location to = new Location(world, x, y, z);
        player.setOnGround(onGround);
        pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
        player.teleport(to);
    }

    // a new mob at x y z, which the player hits
    public void hit(Player player, double x, double y, double z) {
        pluginManager.callEvent(new EntityDamageByEntityEvent(player, new Entity(new Location(world, x, y, z))));
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
