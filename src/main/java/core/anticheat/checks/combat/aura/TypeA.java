/*
 * Flags multi-aura: each hit records the target's entity id on the User, and once the User's
 * entity count exceeds a limit read from the plugin config, the check returns a MULTIAURA result.
 * The static block at the end of the class fills the int table first, then the string table
 * indexed through it, then PASS, which reads both. Operators and holders of the bypass permission
 * return before the entity is recorded.
 */
package core.anticheat.checks.combat.aura;

import core.anticheat.api.onEnable;
import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Entity;

public class TypeA {
    private static final CheckResult PASS;
    private static int[] constants;
    private static String[] strings;

    private static boolean isGreaterThan(int value, int other) {
        return value > other;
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
        constants = new int[6];
        constants[0] = (0x60 ^ 0x67) & ~(0x7D ^ 0x72);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0xD7 ^ 0xBC ^ (0x75 ^ 0x1A);
        constants[5] = 0x91 ^ 0x99;
    }

    private static String decryptDes(String encoded, String key) {
        String outputString = null;
        try {
            // The key is the digest of the key text, cut or zero-padded to constants[5] bytes.
            // Failures print a stack trace and return null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            outputString = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputString;
    }

    private static void initStrings() {
        // Sized by constants[4], with slots chosen through constants[0..3]; strings[2] is later
        // used as a config key and strings[3] as the flag message.
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDefault("", "");
        strings[constants[1]] = decryptDefault("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptDes("", "");
    }

    public static CheckResult runCheck(User user, Entity entity) {
        if (user.getPlayer().isOp()) {
            return PASS;
        }
        if (user.getPlayer().hasPermission(Settings.NAME + strings[constants[1]])) {
            return PASS;
        }
        // Recording comes before the comparison, so the current target already counts toward the
        // total.
        user.addEntity(entity.getEntityId());
        // The comparison is strictly greater. Example: with a configured limit of 3, a count of 3
        // passes and a count of 4 flags.
        return isGreaterThan(user.getEntities(), onEnable.config.getInt(strings[constants[2]])) ? new CheckResult(constants[1] != 0, CheckType.MULTIAURA, strings[constants[3]]) : PASS;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    static {
        TypeA.initConstants();
        TypeA.initStrings();
        PASS = new CheckResult(TypeA.constants[0] != 0, CheckType.MULTIAURA, TypeA.strings[TypeA.constants[0]]);
    }

}
