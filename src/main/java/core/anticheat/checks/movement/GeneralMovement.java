package core.anticheat.checks.movement;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import org.bukkit.GameMode;

/*
 * Movement check that flags one move covering more than a block horizontally, which no walk, sprint or jump does
 */
public class GeneralMovement {

    public static final CheckResult PASS = new CheckResult(false, CheckType.MOVEMENT, "");

    public static CheckResult runCheck(User user, Distance distance) {
        //ignore ops, bypass permission, flying, creative and spectator, as FlightA does
        if (user.getPlayer().isOp() || user.getPlayer().hasPermission(Settings.NAME + ".bypass.movement") || user.getPlayer().isFlying() ||
                user.getPlayer().getGameMode() == GameMode.CREATIVE || user.getPlayer().getGameMode() == GameMode.SPECTATOR) return PASS;

        double horizontal = Math.hypot(distance.getXDifference(), distance.getZDifference());

        if (horizontal > 1) {
            return new CheckResult(true, CheckType.MOVEMENT, "moved " + Math.round(horizontal * 100) / 100.0 + " blocks in one move");
        }
        return PASS;
    }
}
