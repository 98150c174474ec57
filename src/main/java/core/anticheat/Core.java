/*
 * Enabling the plug-in publishes its settings and the flag counts from playerdata.yml in its data
 * folder through the static fields of onEnable. It then registers the join/leave, move and combat
 * listeners and sets the executor of the anticheat command. USERS ties each player's UUID to its
 * User. log reads onEnable.playerData, so onEnable must have run first. Each logged failure raises
 * a count per name and check, rewrites the whole file and sends one alert line.
 */
package core.anticheat;

import core.anticheat.api.onEnable;
import core.anticheat.checks.CheckResult;
import core.anticheat.commands.Anticheat;
import core.anticheat.listeners.CombatListener;
import core.anticheat.listeners.JoinLeaveListener;
import core.anticheat.listeners.MoveListener;
import core.anticheat.util.User;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    public static final Map<UUID, User> USERS = new HashMap<>();

    //names of the staff who get alerts
    public static final Set<String> notify = new HashSet<>();

    @Override
    public void onEnable() {
        onEnable.config = getConfig();
        // When the file does not exist yet, as on first start, Bukkit gives an empty
        // configuration, so every count begins at zero.
        onEnable.playerData = YamlConfiguration.loadConfiguration(playerDataFile());

        getServer().getPluginManager().registerEvents(new JoinLeaveListener(), this);
        getServer().getPluginManager().registerEvents(new MoveListener(), this);
        getServer().getPluginManager().registerEvents(new CombatListener(), this);
        getCommand("anticheat").setExecutor(new Anticheat());
    }

    //a player who was online before the plug-in was enabled gets its User here
    public static User getUser(Player player) {
        return USERS.computeIfAbsent(player.getUniqueId(), id -> new User(player));
    }

    //counts the failed check in playerdata.yml and alerts the log and the staff online in notify
    public static void log(User user, CheckResult result) {
        Core plugin = getPlugin(Core.class);
        String name = user.getPlayer().getName();
        String path = name + "." + result.getType();

        // getInt gives 0 for a path not yet set, so Steve's first FLY failure writes Steve.FLY: 1
        // and his second writes 2.
        onEnable.playerData.set(path, onEnable.playerData.getInt(path) + 1);
        try {
            onEnable.playerData.save(plugin.playerDataFile());
        } catch (IOException e) {
            // A failed save only warns: the count in memory has still risen and goes to disk with
            // the next successful save.
            plugin.getLogger().warning("Could not save playerdata.yml: " + e.getMessage());
        }

        String alert = name + " failed " + result.getType() + ": " + result.getMessage();
        plugin.getLogger().info(alert);
        for (String staff : notify) {
            Player player = Bukkit.getServer().getPlayerExact(staff);
            if (player != null) {
                player.sendMessage(alert);
            }
        }
    }

    private File playerDataFile() {
        return new File(getDataFolder(), "playerdata.yml");
    }
}
