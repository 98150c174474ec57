package core.anticheat.checks.movement;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.checks.movement.flight.FlightA;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import org.bukkit.GameMode;

/*
 * NoFall check that flags a client which says it is on the ground while it falls with no block under it
 */
public class NoFall {

    public static final CheckResult PASS = new CheckResult(false, CheckType.NOFALL, "");

    public static CheckResult runCheck(User user, Distance distance) {
        //ignore ops, bypass permission, flying, creative and spectator, as FlightA does
        if (user.getPlayer().isOp() || user.getPlayer().hasPermission(Settings.NAME + ".bypass.nofall") || user.getPlayer().isFlying() ||
                user.getPlayer().getGameMode() == GameMode.CREATIVE || user.getPlayer().getGameMode() == GameMode.SPECTATOR) return PASS;

        boolean falling = distance.getTo().getY() < distance.getFrom().getY();

        if (user.getPlayer().isOnGround() && falling && !FlightA.isNearGround(distance.getTo())) {
            return new CheckResult(true, CheckType.NOFALL, "said it was on the ground while falling through the air");
        }
        return PASS;
    }
}
