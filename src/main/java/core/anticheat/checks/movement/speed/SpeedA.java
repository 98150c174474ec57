package core.anticheat.checks.movement.speed;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.GameMode;

/*
 * Speed check that flags airborne horizontal movement exceeding the friction-decayed movement of the previous move
 */
public class SpeedA {

    public static final CheckResult PASS;

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();

        PASS = new CheckResult(ints[0] != 0, CheckType.SPEED, strings[ints[0]]);
    }

    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[0]] = decrypt("", "");
        strings[ints[1]] = decrypt("", "");
        strings[ints[2]] = decrypt("", "");
    }

    private static void initInts() {
        ints = new int[3 + 1];
        ints[2] = 2;
        ints[0] = 0;
        ints[1] = 1;
        ints[3] = ints[1] + ints[2];
    }

    public static CheckResult runCheck(User user, Distance distance){
        //ignore ops, bypass permission, flying, creative and spectator
        if(user.getPlayer().isOp() || user.getPlayer().hasPermission(Settings.NAME + strings[ints[1]]) ||user.getPlayer().isFlying() ||
                user.getPlayer().getGameMode() == GameMode.CREATIVE || user.getPlayer().getGameMode() == GameMode.SPECTATOR) return PASS;

        //squared horizontal distance of this move
        double Xdiff = distance.getTo().getX() - distance.getFrom().getX();
        double Zdiff = distance.getTo().getZ() - distance.getFrom().getZ();
        double dist = Xdiff * Xdiff + Zdiff * Zdiff;

        double lastdist = SpeedA.lastdist.getOrDefault(user, 0.0);
        SpeedA.lastdist.put(user, dist);

        boolean onground = user.getPlayer().isOnGround();
        boolean lastonground = SpeedA.lastonground.getOrDefault(user, false);
        SpeedA.lastonground.put(user, onground);

        //excess over the previous move decayed by air friction, scaled
        double prob = (dist - lastdist * 0.91F) * 138.0;

        //flag if airborne in both moves and the excess is too high
        if(!onground && !lastonground && prob >= 1){
            return new CheckResult(ints[1] != 0, CheckType.SPEED, strings[ints[2]]);
        }
        return PASS;
    }

    //each player's last move, gone with its User when it quits
    private static final Map<User, Double> lastdist = new WeakHashMap<>();
    private static final Map<User, Boolean> lastonground = new WeakHashMap<>();

    /**
     * Decrypt the given string
     *
     * @param message the message to decrypt
     * @param passwrd the password to use to decrypt the message
     * @return decrypted message
     */
    private static String decrypt(String message, String passwrd) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(passwrd.getBytes
                    (StandardCharsets.UTF_8)), "");

            Cipher decipher = Cipher.getInstance("");
            decipher.init(Cipher.DECRYPT_MODE, key);

            return new String(decipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
