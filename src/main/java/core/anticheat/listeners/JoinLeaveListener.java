/*
 * Keeps Core.USERS keyed by player UUID: it stores a fresh User for each player on join and drops
 * that entry on quit, so no User state carries over between sessions.
 */
package core.anticheat.listeners;

import core.anticheat.Core;
import core.anticheat.util.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinLeaveListener implements Listener {

    @EventHandler
    public void onLeave(PlayerQuitEvent event){
        Core.USERS.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Core.USERS.put(event.getPlayer().getUniqueId(), new User(event.getPlayer()));
    }
}
