/*
 * Runs the movement checks on every player move. It builds one Distance from the event and hands
 * it, with the mover's User, to GeneralMovement, FlightA, SpeedA, NoFall and vClip in a fixed
 * order, each behind its own boolean config switch, and logs failed results through Core.log.
 * SpeedA updates its stored last move only when it is called, so turning its switch off freezes
 * that history, and the first move after the switch is turned back on is compared against an old
 * value. The switch keys are filled once at class load.
 */
package core.anticheat.listeners;

import core.anticheat.Core;
import core.anticheat.checks.CheckResult;
import core.anticheat.checks.movement.GeneralMovement;
import core.anticheat.checks.movement.NoFall;
import core.anticheat.checks.movement.vClip;
import core.anticheat.checks.movement.flight.FlightA;
import core.anticheat.checks.movement.speed.SpeedA;
import core.anticheat.util.Distance;
import core.anticheat.util.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveListener implements Listener {

    /**
     * Static, so it is resolved when the class loads, before the static block below runs; each
     * switch reads plugin.getConfig() anew on every move.
     */
    private static Core plugin = Core.getPlugin(Core.class);

    static {
        initInts();
        initStrings();
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event){
        User user = Core.getUser(event.getPlayer());
        // A single Distance for the whole event, so every check sees the same from and to points
        // for this move.
        Distance distance = new Distance(event);

        //GeneralMovement
        if (plugin.getConfig().getBoolean(strings[ints[0]])) {
            CheckResult result = GeneralMovement.runCheck(user, distance);
            //log
            if (result.failed()) {
                Core.log(user, result);
            }
        }

        //flight
        if (plugin.getConfig().getBoolean(strings[ints[1]])) {
            CheckResult result = FlightA.runCheck(user, distance);
            //log
            if (result.failed()) {
                Core.log(user, result);
            }
        }

        //Speed
        if (plugin.getConfig().getBoolean(strings[ints[2]])) {
            CheckResult result = SpeedA.runCheck(user, distance);
            //log
            if (result.failed()) {
                Core.log(user, result);
            }
        }

        //NoFall
        if (plugin.getConfig().getBoolean(strings[ints[3]])) {
            CheckResult result = NoFall.runCheck(user, distance);
            //log
            if (result.failed()) {
                Core.log(user, result);
            }
        }

        if (plugin.getConfig().getBoolean(strings[ints[4]])) {
            CheckResult result = vClip.runCheck(user, distance);
            //log
            if (result.failed()) {
                Core.log(user, result);
            }
        }

        //GeneralMovement again, unless the first switch has run it for this move already
        if (plugin.getConfig().getBoolean(strings[ints[5]]) && !plugin.getConfig().getBoolean(strings[ints[0]])) {
            CheckResult result = GeneralMovement.runCheck(user, distance);
            //log
            if (result.failed()) {
                Core.log(user, result);
            }
        }
    }

    /**
     * Decrypt the given string
     *
     * @param message the message to decrypt
     * @param passwrd the password to use
     * @return decrypted message
     */
    private static String decrypt(String message, String passwrd) {
        try {

            // Arrays.copyOf cuts the digest, or pads it with zeros, to ints[7] bytes, which is 8,
            // the key length DES requires; ints[7] holds a length, not an index.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passwrd.getBytes
                    (StandardCharsets.UTF_8)), ints[7]), "DES");
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(Cipher.DECRYPT_MODE, key);
            return new String(decipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            // Any exception is printed, and the method returns null, which then becomes the entry
            // in strings.
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // ints[6] is 6, one slot per switch key; indices 0 to 5 match, in order, the six guarded
        // blocks in onMove.
        strings = new String[ints[6]];
        strings[ints[0]] = decrypt("", "");
        strings[ints[1]] = decrypt("", "");
        strings[ints[2]] = decrypt("", "");
        strings[ints[3]] = decrypt("", "");
        strings[ints[4]] = xorDecrypt("", "");
        strings[ints[5]] = xorDecrypt("", "");
    }

    private static void initInts() {
        // Eight entries: indices 0 to 6 map to themselves, but ints[7] holds 8 for the DES key
        // length. The table therefore can't be extended by simply appending the next index at the
        // end.
        ints = new int[8];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        ints[7] = 8;
    }

    /**
     * Decrypt the given string with a Xor key
     *
     * @param toDecrypt    the string to decrypt
     * @param key the key to decrypt with
     * @return decrypted string
     */
    private static String xorDecrypt(String toDecrypt, String key) {
        //Base 64 decode
        toDecrypt = new String(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        //Xor
        StringBuilder decrypt = new StringBuilder();
        char[] chars = key.toCharArray();
        // The key index starts at 0 and wraps with the modulo, so the key repeats across the
        // decoded text, one char per position.
        int pos = ints[0];
        for (char c : toDecrypt.toCharArray()) {
            decrypt.append((char) (c ^ chars[pos % chars.length]));
            pos++;
        }

        return String.valueOf(decrypt);
    }

    /**
     * These fields are declared after the static block without initializers, so they keep the
     * values set during class loading; giving them initializers would overwrite those values.
     */
    private static String[] strings;
    private static int[] ints;
}
