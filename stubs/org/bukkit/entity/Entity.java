// Stand-in for the Bukkit API: an entity (a mob unless it is a Player). See README.
package org.bukkit.entity;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int entityId = NEXT_ID.getAndIncrement();
    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public int getEntityId() {
        return entityId;
    }

    public void teleport(Location to) {
        location = to.clone();
    }
}
