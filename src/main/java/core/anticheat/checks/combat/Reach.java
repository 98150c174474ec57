package core.anticheat.checks.combat;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;

/*
 * Reach check that flags a hit on a target more than 4 blocks away horizontally
 */
public class Reach {

    public static final CheckResult PASS = new CheckResult(false, CheckType.REACH, "");

    public static CheckResult runCheck(User user, Entity entity) {
        //ignore ops, bypass permission and creative
        if (user.getPlayer().isOp() || user.getPlayer().hasPermission(Settings.NAME + ".bypass.reach") ||
                user.getPlayer().getGameMode() == GameMode.CREATIVE) return PASS;

        //horizontal distance from the attacker to the target
        Distance distance = new Distance(user.getPlayer().getLocation(), entity.getLocation());
        double reach = Math.hypot(distance.getXDifference(), distance.getZDifference());

        if (reach > 4) {
            return new CheckResult(true, CheckType.REACH, "hit from " + Math.round(reach * 100) / 100.0 + " blocks away");
        }
        return PASS;
    }
}
