/*
 * Flags a combat hit as a wall hit when two stacked solid blocks sit one block from the attacker
 * toward the target, along a nearly straight X or Z line. The static block fills a small int table
 * first, then a string table that is indexed through it, then the shared PASS result, which reads
 * both; each step depends on the one before. runCheck reads both tables and returns PASS or a
 * WALLHIT CheckResult, while the private helpers handle string decoding and double comparison.
 */
package core.anticheat.checks.combat;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class WallHit {
    /**
     * Shared non-flagging result, built once with the flag and message found at index
     * constants[0].
     */
    private static final CheckResult PASS;
    private static int[] constants;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
        PASS = new CheckResult(WallHit.constants[0] != 0, CheckType.WALLHIT, WallHit.strings[WallHit.constants[0]]);
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isLessThan(int value, int other) {
        return value < other;
    }

    private static boolean isNonPositive(int value) {
        return value <= 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static void initStrings() {
        // Sized by constants[4]; slots are addressed through constants[0..3], where
        // constants[1..3] are 1, 2 and 3 taken from string lengths.
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDefault("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[3]] = xorDecode("", "");
    }

    /**
     * Exits early for operators, for holders of Settings.NAME plus strings[1], for a zero
     * horizontal gap, and for a large vertical gap; only then does it look up blocks.
     */
    public static CheckResult runCheck(User user, Entity entity) {
        Distance distance = new Distance(user.getPlayer().getLocation(), entity.getLocation());
        double xDifference = distance.getXDifference();
        double zDifference = distance.getZDifference();
        Player player = user.getPlayer();
        if (user.getPlayer().isOp()) {
            return PASS;
        }
        if (user.getPlayer().hasPermission(Settings.NAME + strings[constants[1]])) {
            return PASS;
        }
        // Only an exact 0.0 on either axis matches, so a gap of 0.01 carries on; this branch
        // prints strings[2] before passing.
        if (compareDoubles(xDifference, 0) == 0 || compareDoubles(zDifference, 0) == 0) {
            System.out.println(strings[constants[2]]);
            return PASS;
        }

        // Targets 0.6 or more apart vertically pass without any block lookup.
        if (compareDoubles(distance.getYDifference(), .6D) >= 0) {
            return PASS;
        }

        // Block directly between the player and the target, one step toward the target
        Location loc = null;

        // Target lies mostly along Z: x gap at most 0.5 and z gap at least 1. Example: player z
        // 10.0 and target z 13.0 give loc z 11.0, because the player's z is not greater.
        if (compareDoublesOrdered(xDifference, 0.5D) <= 0 && compareDoubles(zDifference, 1D) >= 0) {
            if (compareDoubles(player.getLocation().getZ(), entity.getLocation().getZ()) > 0) {
                loc = player.getLocation().clone().add(0D, 0D, -1D);
            } else {
                loc = player.getLocation().clone().add(0D, 0D, 1D);
            }
        } else if (compareDoublesOrdered(zDifference, 0.5D) <= 0 && compareDoubles(xDifference, 1D) >= 0) {
            if (compareDoubles(player.getLocation().getX(), entity.getLocation().getX()) > 0) {
                loc = player.getLocation().clone().add(-1D, 0D, 0D);
            } else {
                loc = player.getLocation().clone().add(1D, 0D,0D);
            }
        }

        // Starts from the flag in constants[0] and becomes constants[1] != 0, which is true, only
        // when a wall is found.
        boolean cancelled = constants[0] != 0;

        if (isNotNull(loc)) {
            // The block at loc and the block above it must both be solid, so an obstacle one block
            // high, or a gap at either height, lets the hit through.
            if (loc.getBlock().getType().isSolid() && loc.clone().add(0D, 1D, 0D).getBlock().getType().isSolid()) {
                cancelled = constants[1] != 0;
            }
        }

        return !cancelled ? PASS : new CheckResult(constants[1] != 0, CheckType.WALLHIT, strings[constants[3]]);
    }

    private static String decryptDes(String encoded, String key) {
        String outputString = null;
        try {
            // The key is the digest of the key text, cut or zero-padded to constants[5] bytes by
            // Arrays.copyOf.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE. On any exception the stack
            // trace is printed and null is returned.
            cipher.init(constants[2], secretKeySpec);
            outputString = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputString;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Differs from compareDoubles only for NaN: here NaN compares as 1 (greater), while
     * compareDoubles returns -1.
     */
    private static int compareDoublesOrdered(double x, double y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }

    private static String decryptDefault(String encoded, String key) {
        String outputString = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            outputString = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputString;
    }

    private static void initConstants() {
        // Entries 1 to 3 come from lengths of space strings. The others come from XOR expressions.
        constants = new int[6];
        constants[0] = (0x4E ^ 0x58 ^ (0xAD ^ 0xA9)) & (0xF8 ^ 0x96 ^ (0x1F ^ 0x63) ^ ~" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x91 ^ 0x95;
        constants[5] = 0xA8 ^ 0xC0 ^ (0x69 ^ 9);
    }

    private static int compareDoubles(double x, double y) {
        return x > y ? 1 : x == y ? 0 : -1;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each character with the key character at the
     * same position, wrapping around the key.
     */
    private static String xorDecode(String text, String key) {
        String outputString = "";
        text = new String(java.util.Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = text.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char current = chars[i];
            // Example: with a three-character key, the fifth character (index 4) uses key
            // character 4 % 3 = 1.
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
            if (-(0xC4 ^ 0x87) >= "  ".length()) {
                return null;
            }
        }
        outputString = result.toString();
        return outputString;
    }
}
