/*
 * Drives the plug-in through the stub Server by loading it from plugin.yml into a temporary
 * plugins folder, joining and quitting players and calling Core.log directly. Each test starts a
 * fresh server whose console output goes into one buffer. notify is static, so it is emptied
 * first, or staff names would carry from one test into the next.
 */
package core.anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import core.anticheat.api.onEnable;
import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.commands.Anticheat;
import core.anticheat.listeners.CombatListener;
import core.anticheat.listeners.JoinLeaveListener;
import core.anticheat.listeners.MoveListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {

    @TempDir
    File plugins;

    /**
     * Messages sent to players end up here, which lets the alert test compare the whole console
     * text.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void startServer() {
        Core.notify.clear();
        server = new Server(new PrintStream(console, true));
    }

    @Test
    void serverLoadsThePluginFromPluginYmlAndOnEnableRegistersListenersAndCommand() throws Exception {
        JavaPlugin plugin = server.loadPlugin(plugins);

        assertInstanceOf(Core.class, plugin);
        // The data folder is the plugins folder plus the name read from plugin.yml, here
        // anticheat.
        assertEquals(new File(plugins, "anticheat"), plugin.getDataFolder());
        assertSame(plugin.getConfig(), onEnable.config);
        // The expected order is the order in which onEnable registers the listeners.
        assertEquals(List.of(JoinLeaveListener.class, MoveListener.class, CombatListener.class),
                server.getPluginManager().getListeners().stream().map(Object::getClass).toList());
        assertInstanceOf(Anticheat.class, plugin.getCommand("anticheat").getExecutor());
    }

    @Test
    void joinPutsTheUserInUsersAndQuitRemovesIt() throws Exception {
        server.loadPlugin(plugins);

        Player steve = server.join("Steve");
        // Only the join event has run here, so the User in USERS comes from the plug-in's own join
        // handling.
        assertSame(steve, Core.USERS.get(steve.getUniqueId()).getPlayer());

        server.quit(steve);
        assertFalse(Core.USERS.containsKey(steve.getUniqueId()));
    }

    @Test
    void logCountsOnDiskAcrossRestartsAndAlertsOnlyNotifiedStaffOnline() throws Exception {
        server.loadPlugin(plugins);
        Player steve = server.join("Steve");
        server.join("Alex");
        server.join("Bob");
        Core.notify.add("Alex");
        Core.notify.add("Carl");
        CheckResult fly = new CheckResult(true, CheckType.FLY, "hovered");

        Core.log(Core.getUser(steve), fly);
        Core.log(Core.getUser(steve), fly);
        File playerData = new File(plugins, "anticheat/playerdata.yml");
        // The count is read back from the file on disk, not from memory, so it proves that log
        // saved.
        assertEquals(2, YamlConfiguration.loadConfiguration(playerData).getInt("Steve.FLY"));
        // Only Alex gets the alert: Bob is online but not in notify, and Carl is in notify but not
        // online. Two failures give the line twice.
        assertEquals(("[Alex] Steve failed FLY: hovered" + System.lineSeparator()).repeat(2), console.toString());

        // a restart reads the counts back and goes on from them
        new Server(new PrintStream(console, true)).loadPlugin(plugins);
        // The reload's onEnable replaced playerData with the saved file, so this third failure
        // adds to 2 instead of starting again at 0.
        Core.log(Core.getUser(steve), fly);
        assertEquals(3, YamlConfiguration.loadConfiguration(playerData).getInt("Steve.FLY"));
    }
}
