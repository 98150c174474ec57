// Stand-in for the Bukkit API: a plug-in's main class, set up by the stand-in server. See README.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Map<String, Command> commands;
    private FileConfiguration config;

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        // For a class that no init call has registered, this gives null, unlike Bukkit, which
        // throws.
        return type.cast(PLUGINS.get(type));
    }

    // the stand-in server calls this once, before onEnable
    public final void init(Server server, PluginDescriptionFile description, File dataFolder,
                           Map<String, Command> commands) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.commands = commands;
        PLUGINS.put(getClass(), this);
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    // config.yml in the data folder, empty where there is none
    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, this stub does not set the config.yml bundled in the plug-in jar as
            // defaults under the loaded file.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }
}
