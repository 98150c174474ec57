// Stand-in for the Bukkit API: an online player. See README.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender, OfflinePlayer {
    private final String name;
    private final PrintStream console;
    private final Set<String> permissions = new HashSet<>();
    private boolean op, flying, onGround;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, Location location, PrintStream console) {
        super(location);
        this.name = name;
        this.console = console;
    }

    // the same name always gets the same id, as on a server without accounts
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPlayedBefore() {
        // Always true in this stub, unlike Bukkit, which gives false for a player on their first
        // join.
        return true;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void grantPermission(String node) {
        permissions.add(node);
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    // what the client says of itself
    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public void sendMessage(String message) {
        // The line goes to this stub's console with the name in front, not to the player's client
        // as in Bukkit.
        console.println("[" + name + "] " + message);
    }
}
