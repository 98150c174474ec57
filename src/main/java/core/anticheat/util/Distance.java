package core.anticheat.util;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;

/*
 * Two locations, such as the two ends of a move, and how far apart they are along each axis
 */
public class Distance {

    private final Location from;
    private final Location to;

    public Distance(Location from, Location to) {
        this.from = from;
        this.to = to;
    }

    public Distance(PlayerMoveEvent event) {
        this(event.getFrom(), event.getTo());
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public double getXDifference() {
        return Math.abs(to.getX() - from.getX());
    }

    public double getYDifference() {
        return Math.abs(to.getY() - from.getY());
    }

    public double getZDifference() {
        return Math.abs(to.getZ() - from.getZ());
    }
}
