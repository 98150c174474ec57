/*
 * Runs the combat checks on hits dealt by players. When the damager is a player, it looks up that
 * player's User and passes it, with the struck entity, to Reach, WallHit and TypeA. Each check
 * sits behind its own boolean config switch, and failed results go to Core.log. The switch keys
 * come from the strings table, which the static block fills once at class load, so initInts must
 * run before initStrings. The first switch is read from onEnable.config, while the others come
 * from the plugin's own config.
 */
package core.anticheat.listeners;

import core.anticheat.Core;
import core.anticheat.api.onEnable;
import core.anticheat.checks.CheckResult;
import core.anticheat.checks.combat.Reach;
import core.anticheat.checks.combat.WallHit;
import core.anticheat.checks.combat.aura.TypeA;
import core.anticheat.util.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class CombatListener implements Listener {

    /**
     * Resolved once for each listener instance when it is constructed; the later switches call
     * getConfig() through it on every hit, so they read the plugin's current config each time.
     */
    private Core plugin = Core.getPlugin(Core.class);

    static {
        initInts();
        initStrings();
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event){
        // Damage from anything that is not a player entity skips every check below.
        if(event.getDamager() instanceof Player){
            Player player = ((Player) event.getDamager());
            User user = Core.getUser(player);

            // This switch comes from onEnable.config rather than plugin.getConfig(). The final
            // block reads the same key to tell whether Reach has already run for this hit.
            if (onEnable.config.getBoolean(strings[ints[0]])) {
                CheckResult result = Reach.runCheck(user, event.getEntity());
                //log
                if (result.failed()) {
                    Core.log(user, result);
                }
            }

            if (plugin.getConfig().getBoolean(strings[ints[1]])) {
                CheckResult result = WallHit.runCheck(user, event.getEntity());
                //log
                if (result.failed()) {
                    Core.log(user, result);
                }
            }

            if (plugin.getConfig().getBoolean(strings[ints[2]])) {
                CheckResult result = TypeA.runCheck(user, event.getEntity());
                //log
                if (result.failed()) {
                    Core.log(user, result);
                }
            }

            //reach again, unless the first switch has run it for this hit already
            if (plugin.getConfig().getBoolean(strings[ints[3]]) && !onEnable.config.getBoolean(strings[ints[0]])) {
                CheckResult result = Reach.runCheck(user, event.getEntity());
                //log
                if (result.failed()) {
                    Core.log(user, result);
                }
            }
        }
    }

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
            // Any exception, from the digest, the cipher setup or the Base64 decoding, is printed,
            // and the method returns null, which then becomes the entry in strings.
            e.printStackTrace();
            return null;
        }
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
        // The key index starts at 0 and wraps with the modulo, so a three-char key is applied at
        // positions 0, 1, 2, 0, 1 and so on across the decoded text.
        int pos = ints[0];
        for (char c : toDecrypt.toCharArray()) {
            decrypt.append((char) (c ^ chars[pos % chars.length]));
            pos++;
        }

        return String.valueOf(decrypt);
    }

    private static void initStrings() {
        // ints[4] is 4, giving one slot per switch key; every entry is addressed through ints, so
        // the two tables must stay in step.
        strings = new String[ints[4]];
        strings[ints[0]] = xorDecrypt("", "");
        strings[ints[1]] = decrypt("", "");
        strings[ints[2]] = decrypt("", "");
        strings[ints[3]] = xorDecrypt("", "");
    }

    private static void initInts() {
        // An identity table for indices 0 to 3, plus the size 4 of strings; every index lookup in
        // this class goes through it.
        ints = new int[5];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
    }

    /**
     * These fields are declared after the static block but have no initializers, so the values set
     * during class loading stay. Adding an initializer here would overwrite them once the block
     * has run.
     */
    private static String[] strings;
    private static int[] ints;
}
