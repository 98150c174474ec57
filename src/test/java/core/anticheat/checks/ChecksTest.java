/*
 * Calls each check's runCheck directly for a player Steve on a freshly loaded stub server,
 * building points with at and walls with stone. Each test asserts a case that flags, a case that
 * passes on geometry, and at least one exemption such as op, creative, spectator, flying or a
 * bypass permission. Several tests call a check more than once before asserting, including calls
 * for a second player Alex, so the asserted result may depend on those earlier calls.
 */
package core.anticheat.checks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.anticheat.Core;
import core.anticheat.checks.combat.Reach;
import core.anticheat.checks.combat.WallHit;
import core.anticheat.checks.combat.aura.TypeA;
import core.anticheat.checks.movement.GeneralMovement;
import core.anticheat.checks.movement.NoFall;
import core.anticheat.checks.movement.flight.FlightA;
import core.anticheat.checks.movement.speed.SpeedA;
import core.anticheat.checks.movement.vClip;
import core.anticheat.util.Distance;
import core.anticheat.util.User;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChecksTest {

    @TempDir
    File plugins;

    private Server server;
    private Player player;
    private User user;

    @BeforeEach
    void joinSteve() throws Exception {
        // Console output is discarded, since these tests assert on CheckResult values only.
        server = new Server(new PrintStream(OutputStream.nullOutputStream()));
        server.loadPlugin(plugins);
        player = server.join("Steve");
        // computeIfAbsent returns the User already stored for Steve, or creates one if there is
        // none.
        user = Core.getUser(player);
    }

    private Location at(double x, double y, double z) {
        // The world comes from Steve's location, so blocks set through stone are in the world the
        // checks read.
        return new Location(player.getLocation().getWorld(), x, y, z);
    }

    private void stone(int x, int y, int z) {
        at(x, y, z).getBlock().setType(Material.STONE);
    }

    private static void assertFlags(CheckType type, CheckResult result) {
        assertTrue(result.failed());
        assertEquals(type, result.getType());
    }

    @Test
    void reachFlagsAHitOverFourBlocksAwayHorizontally() {
        // From the origin, (5, 0, 0) is hypot(5, 0) = 5 blocks away, over 4. (3, 10, 2) is about
        // 3.61, because the height of 10 is not counted.
        assertFlags(CheckType.REACH, Reach.runCheck(user, new Entity(at(5, 0, 0))));
        assertFalse(Reach.runCheck(user, new Entity(at(3, 10, 2))).failed());

        player.setGameMode(GameMode.CREATIVE);
        // Exempt cases return the shared PASS object, which is why assertSame can be used.
        assertSame(Reach.PASS, Reach.runCheck(user, new Entity(at(5, 0, 0))));
        player.setGameMode(GameMode.SURVIVAL);
        // This node is Settings.NAME followed by .bypass.reach.
        player.grantPermission("anticheat.bypass.reach");
        assertSame(Reach.PASS, Reach.runCheck(user, new Entity(at(5, 0, 0))));
    }

    @Test
    void wallHitFlagsAHitThroughAWallTwoBlocksHigh() {
        player.teleport(at(0.5, 0, 0.5));
        Entity behindWall = new Entity(at(0.7, 0, 3.5));
        assertFalse(WallHit.runCheck(user, behindWall).failed());

        stone(0, 0, 1);
        stone(0, 1, 1);
        // The two stones at x 0, z 1, heights 0 and 1, stand between Steve at z 0.5 and the target
        // at z 3.5. Before they were placed, the same hit passed.
        assertFlags(CheckType.WALLHIT, WallHit.runCheck(user, behindWall));

        player.setOp(true);
        assertFalse(WallHit.runCheck(user, behindWall).failed());
    }

    @Test
    void typeAFlagsHitsOnSeveralEntitiesWithinASecond() {
        TypeA.runCheck(user, new Entity(at(1, 0, 0)));
        // The second call hits a different new entity right after the first, so two entities have
        // been hit within one second.
        assertFlags(CheckType.MULTIAURA, TypeA.runCheck(user, new Entity(at(0, 0, 1))));

        player.setOp(true);
        assertFalse(TypeA.runCheck(user, new Entity(at(1, 0, 1))).failed());
    }

    @Test
    void generalMovementFlagsMoreThanOneBlockHorizontallyInOneMove() {
        assertFlags(CheckType.MOVEMENT, GeneralMovement.runCheck(user, new Distance(at(0, 0, 0), at(1.5, 0, 0))));
        // (0.6, 0, 0.6) gives hypot of about 0.85, within the 1-block limit.
        assertSame(GeneralMovement.PASS, GeneralMovement.runCheck(user, new Distance(at(0, 0, 0), at(0.6, 0, 0.6))));

        player.setFlying(true);
        assertSame(GeneralMovement.PASS, GeneralMovement.runCheck(user, new Distance(at(0, 0, 0), at(1.5, 0, 0))));
    }

    @Test
    void flightAFlagsHoveringInTheAirButNotStandingOnABlock() {
        Distance hover = new Distance(at(0, 10, 0), at(0, 10, 0));
        FlightA.runCheck(user, hover);
        FlightA.runCheck(user, hover);
        stone(0, -1, 0);
        FlightA.runCheck(Core.getUser(server.join("Alex")), new Distance(at(0, 0, 0), at(0, 0, 0)));
        // The flag is asserted only after two hovers by Steve and one standing move by Alex on the
        // new stone.
        assertFlags(CheckType.FLY, FlightA.runCheck(user, hover));

        stone(0, 9, 0);
        // Stone in block y 9, right under the hover at y 10, makes the same hover pass.
        assertSame(FlightA.PASS, FlightA.runCheck(user, hover));

        player.setGameMode(GameMode.SPECTATOR);
        assertSame(FlightA.PASS, FlightA.runCheck(user, new Distance(at(5, 10, 5), at(5, 10, 5))));
    }

    @Test
    void speedAFlagsSpeedingUpInTheAir() {
        SpeedA.runCheck(user, new Distance(at(0, 10, 0), at(0, 10, 0)));
        SpeedA.runCheck(Core.getUser(server.join("Alex")), new Distance(at(0, 10, 0), at(1, 10, 0)));
        // Steve is still at height 10 in the air when his 0.5-block move is asserted to flag,
        // after Alex's 1-block move.
        assertFlags(CheckType.SPEED, SpeedA.runCheck(user, new Distance(at(0, 10, 0), at(0.5, 10, 0))));

        player.setOnGround(true);
        assertSame(SpeedA.PASS, SpeedA.runCheck(user, new Distance(at(0, 0, 0), at(0.5, 0, 0))));

        player.setOnGround(false);
        player.setGameMode(GameMode.CREATIVE);
        assertSame(SpeedA.PASS, SpeedA.runCheck(user, new Distance(at(0, 10, 0), at(1, 10, 0))));
    }

    @Test
    void noFallFlagsClaimingTheGroundWhileFallingThroughTheAir() {
        player.setOnGround(true);
        Distance fall = new Distance(at(0, 10, 0), at(0, 9, 0));
        // Steve claims the ground while dropping from 10 to 9, and every block is still air.
        assertFlags(CheckType.NOFALL, NoFall.runCheck(user, fall));

        stone(0, 8, 0);
        // The stone in block y 8, under the end point at 9, makes FlightA.isNearGround true, so
        // NoFall passes.
        assertSame(NoFall.PASS, NoFall.runCheck(user, fall));

        player.setOp(true);
        assertSame(NoFall.PASS, NoFall.runCheck(user, new Distance(at(5, 10, 5), at(5, 9, 5))));
    }

    @Test
    void vClipFlagsAVerticalMoveThroughABlockEitherWay() {
        stone(0, 1, 0);
        assertFlags(CheckType.VCLIP, vClip.runCheck(user, new Distance(at(0, 0, 0), at(0, 3, 0))));
        assertFlags(CheckType.VCLIP, vClip.runCheck(user, new Distance(at(0, 3, 0), at(0, 0, 0))));
        // At x 5 there is no block between heights 0 and 3, so the same climb passes.
        assertSame(vClip.PASS, vClip.runCheck(user, new Distance(at(5, 0, 0), at(5, 3, 0))));

        player.setOp(true);
        assertSame(vClip.PASS, vClip.runCheck(user, new Distance(at(0, 0, 0), at(0, 3, 0))));
    }
}
