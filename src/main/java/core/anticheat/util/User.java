package core.anticheat.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/*
 * A player as the checks see it, with the entities it has hit lately
 */
public class User {

    private final Player player;

    //entity id -> when the player last hit it, in milliseconds
    private final Map<Integer, Long> hits = new HashMap<>();

    public User(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void addEntity(int entityId) {
        hits.put(entityId, System.currentTimeMillis());
    }

    //how many different entities the player has hit within the last second
    public int getEntities() {
        long now = System.currentTimeMillis();
        hits.values().removeIf(time -> now - time > 1000);
        return hits.size();
    }
}
