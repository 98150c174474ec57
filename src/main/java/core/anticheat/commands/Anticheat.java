/*
 * Handles the plugin's main command. With no arguments it prints a help block naming the plugin
 * and its version; otherwise it dispatches on the first argument to one of three subcommands,
 * which toggle the sender's alert subscription, show a stored player's recorded counters, or
 * reload both YAML files. Every literal text, including the command name, subcommand names,
 * permission suffixes, config keys and message fragments, comes from the static strings table.
 * That table is filled once at class load by three decoding helpers and addressed through the ints
 * index table. State is shared with other classes through Core.notify and the static
 * onEnable.config and onEnable.playerData fields.
 */
package core.anticheat.commands;

import core.anticheat.Core;
import core.anticheat.api.onEnable;
import core.anticheat.util.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class Anticheat implements CommandExecutor {
   /**
    * Decoded texts, addressed only as strings[ints[n]]; an entry is null when its decoding helper
    * failed.
    */
   private static String[] strings;
   /**
    * Index table read by almost every line below, so it must exist before strings is built or any
    * command runs.
    */
   private static int[] ints;
   /**
    * Plugin instance looked up through Bukkit's JavaPlugin.getPlugin, so this class must first be
    * initialized while the Core plugin is loaded.
    */
   private static Core plugin;

   static {
      // initInts runs first because initStrings sizes its array with ints[74] and writes each slot
      // through an ints entry; reversing the two calls would dereference a null array.
      initInts();
      initStrings();
      plugin = Core.getPlugin(Core.class);
   }

   // Decrypts a Base64 DES payload with a key derived from the digest of the given key string.
   private static String decryptDes(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         // The digest is cut (or zero-padded) by Arrays.copyOf to ints[8] bytes, because a DES key
         // spec needs exactly eight key bytes while digests are usually longer.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // ints[2] is "  ".length(), which is 2, the value of Cipher.DECRYPT_MODE, so the cipher
         // decrypts.
         cipher.init(ints[2], keySpec);
         // The steps run in order: Base64 decode, then decrypt, then read the plaintext bytes as
         // UTF-8.
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure, such as an unknown algorithm, a bad key or bad padding, is printed and
         // turns into a null result instead of being thrown to the static initializer.
         exception.printStackTrace();
      }

      return null;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   // Decrypts a Base64 payload using the full digest of the given key string as the key.
   private static String decryptDigest(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         // Unlike decryptDes, the whole digest becomes the key, so the key length equals the
         // digest's output length, and the algorithm name must accept that size.
         SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // Decrypt mode again, through the same ints[2] value of 2.
         cipher.init(ints[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // As in decryptDes, errors are logged and the caller receives null.
         exception.printStackTrace();
      }

      return null;
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   /**
    * Only acts when the command's name matches strings[ints[0]]. It returns true for every handled
    * path (ints[1] is 1). It returns false (ints[0] is 0) for a different command or an unknown
    * first argument, which in Bukkit makes the server show the command's usage text. Permission
    * checks accept either the permission node Settings.NAME plus a per-subcommand suffix, or
    * operator status.
    */
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      if (command.getName().equalsIgnoreCase(strings[ints[0]])) {
         // With no arguments the sender gets the fixed help block, and the indexing of
         // args[ints[0]] below is never reached.
         if (isZero(args.length)) {
            // The header line joins a fixed prefix, Settings.NAME, a separator and the version
            // string from the plugin description.
            sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[1]])).append(Settings.NAME).append(strings[ints[2]]).append(plugin.getDescription().getVersion())));
            sender.sendMessage(strings[ints[3]]);
            sender.sendMessage(strings[ints[4]]);
            sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[5]])).append(Settings.NAME).append(strings[ints[6]])));
            sender.sendMessage(strings[ints[7]]);
            sender.sendMessage(strings[ints[8]]);
            sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[9]])).append(Settings.NAME).append(strings[ints[10]])));
            sender.sendMessage(strings[ints[11]]);
            sender.sendMessage(strings[ints[12]]);
            sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[13]])).append(Settings.NAME).append(strings[ints[14]])));
            sender.sendMessage(strings[ints[15]]);
            return ints[1] != 0;
         }

         // Notification toggle: membership of the sender's name in the shared Core.notify
         // collection decides whether the next call adds or removes it.
         if (args[ints[0]].equalsIgnoreCase(strings[ints[16]])) {
            if (!sender.hasPermission(String.valueOf((new StringBuilder(String.valueOf(Settings.NAME))).append(strings[ints[17]]))) && !sender.isOp()) {
               // Denial message taken from config, with two regex replaceAll calls; the second
               // puts the typed subcommand in place of a placeholder pattern, and in a replacement
               // string '$' and '\' have special meaning.
               sender.sendMessage(onEnable.config.getString(strings[ints[26]]).replaceAll(strings[ints[27]], strings[ints[28]]).replaceAll(strings[ints[29]], args[ints[0]]));
            } else if (Core.notify.contains(sender.getName())) {
               // Removes the name, so this sender stops being in the notify set that other code
               // reads.
               Core.notify.remove(sender.getName());
               sender.sendMessage(String.valueOf((new StringBuilder(String.valueOf(onEnable.config.getString(strings[ints[18]]).replaceAll(strings[ints[19]], strings[ints[20]])))).append(strings[ints[21]])));
               if (null != null) {
                  return ((45 + 4 - -92 + 30 ^ 52 + 67 - 99 + 127) & (0x4e ^ 5 ^ (0x3d ^ 0x4e) ^ -" ".length()) & 1) != 0;
               }
            } else if (!Core.notify.contains(sender.getName())) {
               // Adds the name; the else-if re-checks membership, so nothing is added when the
               // name is already present.
               Core.notify.add(sender.getName());
               sender.sendMessage(String.valueOf((new StringBuilder(String.valueOf(onEnable.config.getString(strings[ints[22]]).replaceAll(strings[ints[23]], strings[ints[24]])))).append(strings[ints[25]])));
               if ("  ".length() < "  ".length()) {
                  return ((0xa6 ^ 0xc5) & ~(0xf9 ^ 0x9a) & 1) != 0;
               }
            }

            return ints[1] != 0;
         }

         // Player lookup subcommand; it needs a second argument naming the player.
         if (args[ints[0]].equalsIgnoreCase(strings[ints[30]])) {
            if (!sender.hasPermission(String.valueOf((new StringBuilder(String.valueOf(Settings.NAME))).append(strings[ints[31]]))) && !sender.isOp()) {
               sender.sendMessage(onEnable.config.getString(strings[ints[58]]).replaceAll(strings[ints[59]], strings[ints[60]]).replaceAll(strings[ints[61]], args[ints[0]]));
            } else if (isGreater(args.length, ints[1])) {
               // Lookup by name returns an OfflinePlayer object even for unknown names, so
               // hasPlayedBefore is what separates known players.
               OfflinePlayer target = Bukkit.getServer().getOfflinePlayer(args[ints[1]]);
               if (target.hasPlayedBefore()) {
                  // Each counter is read from playerData under a key built as fixed prefix, player
                  // name, fixed suffix; Bukkit's getInt yields 0 when the path is missing, so an
                  // unrecorded counter shows as 0.
                  int firstValue = onEnable.playerData.getInt(String.valueOf((new StringBuilder(strings[ints[32]])).append(target.getName()).append(strings[ints[33]])));
                  int secondValue = onEnable.playerData.getInt(String.valueOf((new StringBuilder(strings[ints[34]])).append(target.getName()).append(strings[ints[35]])));
                  int thirdValue = onEnable.playerData.getInt(String.valueOf((new StringBuilder(strings[ints[36]])).append(target.getName()).append(strings[ints[37]])));
                  int fourthValue = onEnable.playerData.getInt(String.valueOf((new StringBuilder(strings[ints[38]])).append(target.getName()).append(strings[ints[39]])));
                  int fifthValue = onEnable.playerData.getInt(String.valueOf((new StringBuilder(strings[ints[40]])).append(target.getName()).append(strings[ints[41]])));
                  int sixthValue = onEnable.playerData.getInt(String.valueOf((new StringBuilder(strings[ints[42]])).append(target.getName()).append(strings[ints[43]])));
                  int seventhValue = onEnable.playerData.getInt(String.valueOf((new StringBuilder(strings[ints[44]])).append(target.getName()).append(strings[ints[45]])));
                  // Output order differs from read order: after the header come first, second,
                  // third, fifth, sixth, fourth and seventh, each after its own label string.
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[46]])).append(target.getName()).append(strings[ints[47]])));
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[48]])).append(firstValue)));
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[49]])).append(secondValue)));
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[50]])).append(thirdValue)));
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[51]])).append(fifthValue)));
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[52]])).append(sixthValue)));
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[53]])).append(fourthValue)));
                  sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[54]])).append(seventhValue)));
                  if (" ".length() <= 0) {
                     return ((6 ^ 0x22 ^ (0x93 ^ 0xa7)) & (54 + 139 - 120 + 77 ^ 133 + 85 - 173 + 89 ^ -" ".length()) & 1) != 0;
                  }
               } else {
                  // Sent when the named player has never joined this server.
                  sender.sendMessage(strings[ints[55]]);
                  if (((32 + 154 - 106 + 85 ^ 74 + 144 - 149 + 84) & (26 + 121 - 10 + 11 ^ 23 + 136 - 120 + 129 ^ -" ".length())) >= (120 + 119 - 121 + 50 ^ 5 + 130 - 94 + 131)) {
                     return ((0xd3 ^ 0xb9 ^ (0x70 ^ 0x21)) & (0xd0 ^ 0xbb ^ (6 ^ 0x56) ^ -" ".length()) & 1) != 0;
                  }
               }
            } else {
               // Usage hint built from Settings.NAME, sent when the player name is missing.
               sender.sendMessage(String.valueOf((new StringBuilder(strings[ints[56]])).append(Settings.NAME).append(strings[ints[57]])));
               if ((1 ^ 0x6e ^ (0x31 ^ 0x5a)) < (0x8d ^ 0x98 ^ (0x55 ^ 0x44))) {
                  return ((0x16 ^ 0x64 ^ (0x43 ^ 0x51)) & (0xf4 ^ 0xb9 ^ (0xb5 ^ 0x98) ^ -" ".length()) & 1) != 0;
               }
            }

            return ints[1] != 0;
         }

         // Reload subcommand: rereads both YAML files from the plugin's data folder.
         if (args[ints[0]].equalsIgnoreCase(strings[ints[62]])) {
            if (!sender.hasPermission(String.valueOf((new StringBuilder(String.valueOf(Settings.NAME))).append(strings[ints[63]]))) && !sender.isOp()) {
               sender.sendMessage(onEnable.config.getString(strings[ints[70]]).replaceAll(strings[ints[71]], strings[ints[72]]).replaceAll(strings[ints[73]], args[ints[0]]));
            } else {
               // Both file names are relative to plugin.getDataFolder(), so the files are looked
               // up in the plugin's own folder.
               File configFile = new File(plugin.getDataFolder(), strings[ints[64]]);
               File playerDataFile = new File(plugin.getDataFolder(), strings[ints[65]]);
               // Assigning new objects to the static fields replaces the shared configuration;
               // code that kept a reference to the old objects keeps seeing the old values.
               onEnable.config = YamlConfiguration.loadConfiguration(configFile);
               onEnable.playerData = YamlConfiguration.loadConfiguration(playerDataFile);
               // Built after the reload, so the confirmation text comes from the freshly loaded
               // config.
               sender.sendMessage(String.valueOf((new StringBuilder(String.valueOf(onEnable.config.getString(strings[ints[66]]).replaceAll(strings[ints[67]], strings[ints[68]])))).append(strings[ints[69]])));
               if ("  ".length() != "  ".length()) {
                  return ((0x7d ^ 0x6a) & ~(0x4d ^ 0x5a) & 1) != 0;
               }
            }

            return ints[1] != 0;
         }

         // An unknown first argument falls through to false.
         return ints[0] != 0;
      }

      return ints[0] != 0;
   }

   // Base64-decodes the input and XORs it with the repeating key.
   private static String xorDecode(String encoded, String key) {
      // The input is Base64-decoded and read as UTF-8 text before XOR, so the XOR works on chars,
      // not raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // keyIndex and i both start at ints[0] (0) and rise together, so keyIndex always equals the
      // position of the current char.
      int keyIndex = ints[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = ints[0];

      while(isLess(i, length)) {
         char current = chars[i];
         // The key repeats: with a three-char key, position 4 uses keyChars[4 % 3], which is
         // keyChars[1]. XOR with the same key restores the original char.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
         if (((0x32 ^ 0x50) & ~(0x28 ^ 0x4a)) != 0) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   private static void initStrings() {
      // The array size ints[74] is the number of slots filled below, from strings[ints[0]] to
      // strings[ints[73]].
      strings = new String[ints[74]];
      // Each slot is filled by one of three helpers, and the choice differs from slot to slot. The
      // two DES-style helpers yield null on failure, so a slot may hold null.
      strings[ints[0]] = decryptDes("", "");
      strings[ints[1]] = xorDecode("", "");
      strings[ints[2]] = decryptDes("", "");
      strings[ints[3]] = xorDecode("", "");
      strings[ints[4]] = decryptDigest("", "");
      strings[ints[5]] = xorDecode("", "");
      strings[ints[6]] = decryptDigest("", "");
      strings[ints[7]] = decryptDes("", "");
      strings[ints[8]] = decryptDigest("", "");
      strings[ints[9]] = xorDecode("", "");
      strings[ints[10]] = decryptDes("", "");
      strings[ints[11]] = decryptDes("", "");
      strings[ints[12]] = decryptDigest("", "");
      strings[ints[13]] = decryptDigest("", "");
      strings[ints[14]] = decryptDes("", "");
      strings[ints[15]] = decryptDes("", "");
      strings[ints[16]] = decryptDes("", "");
      strings[ints[17]] = decryptDes("", "");
      strings[ints[18]] = xorDecode("", "");
      strings[ints[19]] = xorDecode("", "");
      strings[ints[20]] = decryptDigest("", "");
      strings[ints[21]] = decryptDes("", "");
      strings[ints[22]] = decryptDes("", "");
      strings[ints[23]] = xorDecode("", "");
      strings[ints[24]] = decryptDigest("", "");
      strings[ints[25]] = decryptDes("", "");
      strings[ints[26]] = decryptDes("", "");
      strings[ints[27]] = decryptDigest("", "");
      strings[ints[28]] = decryptDigest("", "");
      strings[ints[29]] = decryptDigest("", "");
      strings[ints[30]] = decryptDigest("", "");
      strings[ints[31]] = decryptDes("", "");
      strings[ints[32]] = decryptDigest("", "");
      strings[ints[33]] = xorDecode("", "");
      strings[ints[34]] = decryptDigest("", "");
      strings[ints[35]] = decryptDes("", "");
      strings[ints[36]] = decryptDes("", "");
      strings[ints[37]] = decryptDigest("", "");
      strings[ints[38]] = decryptDes("", "");
      strings[ints[39]] = decryptDes("", "");
      strings[ints[40]] = decryptDigest("", "");
      strings[ints[41]] = decryptDes("", "");
      strings[ints[42]] = decryptDigest("", "");
      strings[ints[43]] = xorDecode("", "");
      strings[ints[44]] = decryptDes("", "");
      strings[ints[45]] = decryptDes("", "");
      strings[ints[46]] = decryptDes("", "");
      strings[ints[47]] = decryptDes("", "");
      strings[ints[48]] = xorDecode("", "");
      strings[ints[49]] = decryptDigest("", "");
      strings[ints[50]] = xorDecode("", "");
      strings[ints[51]] = decryptDigest("", "");
      strings[ints[52]] = xorDecode("", "");
      strings[ints[53]] = decryptDigest("", "");
      strings[ints[54]] = decryptDigest("", "");
      strings[ints[55]] = xorDecode("", "");
      strings[ints[56]] = decryptDes("", "");
      strings[ints[57]] = xorDecode("", "");
      strings[ints[58]] = decryptDes("", "");
      strings[ints[59]] = decryptDes("", "");
      strings[ints[60]] = decryptDigest("", "");
      strings[ints[61]] = decryptDes("", "");
      strings[ints[62]] = decryptDigest("", "");
      strings[ints[63]] = decryptDes("", "");
      strings[ints[64]] = decryptDes("", "");
      strings[ints[65]] = xorDecode("", "");
      strings[ints[66]] = xorDecode("", "");
      strings[ints[67]] = decryptDes("", "");
      strings[ints[68]] = decryptDigest("", "");
      strings[ints[69]] = decryptDes("", "");
      strings[ints[70]] = decryptDes("", "");
      strings[ints[71]] = xorDecode("", "");
      strings[ints[72]] = xorDecode("", "");
      strings[ints[73]] = decryptDigest("", "");
   }

   // Index table; each entry evaluates to its own index, except the last which is the string count.
   private static void initInts() {
      // Seventy-five slots: indexes 0 to 73 address strings, and slot 74 holds the table size used
      // by initStrings.
      ints = new int[75];
      ints[0] = (0x6c ^ 0x75) & ~(0x1d ^ 4);
      // Entries 1 to 3 come from the lengths of one-, two- and three-space literals, which gives
      // 1, 2 and 3.
      ints[1] = " ".length();
      ints[2] = "  ".length();
      ints[3] = "   ".length();
      ints[4] = 0x40 ^ 0x55 ^ (0x8f ^ 0x9e);
      ints[5] = 0xa0 ^ 0xa5;
      ints[6] = 0x64 ^ 0x1a ^ (0x12 ^ 0x6a);
      ints[7] = 0x9c ^ 0x9b;
      ints[8] = "   ".length() ^ (0x94 ^ 0x9f);
      ints[9] = 0x52 ^ 0x19 ^ (0x40 ^ 2);
      ints[10] = 0x99 ^ 0x8e ^ (7 ^ 0x1a);
      ints[11] = 0x3b ^ 0x70 ^ (0x39 ^ 0x79);
      ints[12] = 54 + 142 - 183 + 190 ^ 143 + 95 - 232 + 193;
      ints[13] = 0x7b ^ 0x76;
      ints[14] = 51 + 113 - 64 + 38 ^ 117 + 68 - 77 + 24;
      ints[15] = 140 + 89 - 221 + 133 ^ 80 + 50 - 125 + 125;
      ints[16] = 0x73 ^ 8 ^ (0x19 ^ 0x72);
      ints[17] = 0x7f ^ 0x54 ^ (0xd ^ 0x37);
      ints[18] = 0x82 ^ 0x90;
      ints[19] = 9 + 97 - -76 + 27 ^ 2 + 176 - 67 + 83;
      ints[20] = 0x5e ^ 0x4d ^ (0xa ^ 0xd);
      ints[21] = 0x59 ^ 0x4c;
      ints[22] = 0x32 ^ 0x7d ^ (8 ^ 0x51);
      ints[23] = 0x1c ^ 0xb;
      ints[24] = 0xde ^ 0x9b ^ (0x34 ^ 0x69);
      ints[25] = 0 ^ 0x19;
      ints[26] = 0xc4 ^ 0xac ^ (2 ^ 0x70);
      ints[27] = 0x1c ^ 0x3c ^ (0x91 ^ 0xaa);
      ints[28] = 0x21 ^ 0x3d;
      ints[29] = 0xf8 ^ 0xbd ^ (0x62 ^ 0x3a);
      ints[30] = 0x6f ^ 0x71;
      ints[31] = 0x3c ^ 0x45 ^ (0x55 ^ 0x33);
      ints[32] = 0x32 ^ 0x12;
      ints[33] = 0x67 ^ 0x46;
      ints[34] = 0x8b ^ 0xb2 ^ (0xd9 ^ 0xc2);
      ints[35] = 0x22 ^ 1;
      ints[36] = 0x64 ^ 0x40;
      ints[37] = 0xb0 ^ 0x81 ^ (0x8a ^ 0x9e);
      ints[38] = 41 + 164 - 81 + 51 ^ 36 + 114 - 79 + 66;
      ints[39] = 0xab ^ 0x8c;
      ints[40] = 159 + 161 - 250 + 113 ^ 73 + 19 - 11 + 78;
      ints[41] = 0x4f ^ 0x66;
      ints[42] = 0x42 ^ 0x68;
      ints[43] = 4 ^ 0x2f;
      ints[44] = 3 ^ 0x2f;
      ints[45] = 0x88 ^ 0xa5;
      ints[46] = 0x7a ^ 0x54;
      ints[47] = 1 ^ 0x2e;
      ints[48] = 0x1e ^ 0x2e;
      ints[49] = 0x75 ^ 0x44;
      ints[50] = 118 + 83 - 88 + 20 ^ 179 + 44 - 205 + 165;
      ints[51] = 0x1d ^ 0x2e;
      ints[52] = 0x6f ^ 0x5b;
      ints[53] = 145 + 55 - 72 + 25 ^ 66 + 75 - 25 + 56;
      ints[54] = 43 + 2 - -47 + 52 ^ 128 + 90 - 99 + 47;
      ints[55] = 2 ^ 0x35;
      ints[56] = 0x41 ^ 0x2f ^ (0x49 ^ 0x1f);
      ints[57] = 59 + 71 - 101 + 137 ^ 153 + 135 - 233 + 104;
      ints[58] = 0x56 ^ 0x6c;
      ints[59] = 0xbd ^ 0x86;
      ints[60] = 0xfa ^ 0x8d ^ (0x62 ^ 0x29);
      ints[61] = 0x9f ^ 0xa2;
      ints[62] = 0x76 ^ 0x43 ^ (0xa7 ^ 0xac);
      ints[63] = 0x73 ^ 0x51 ^ (0xbc ^ 0xa1);
      ints[64] = 0x23 ^ 0x63;
      ints[65] = 0x98 ^ 0x97 ^ (0x18 ^ 0x56);
      ints[66] = 48 + 28 - 8 + 65 ^ 130 + 109 - 64 + 24;
      ints[67] = 0xda ^ 0x99;
      ints[68] = 0xec ^ 0xa8;
      ints[69] = 0x22 ^ 0x67;
      ints[70] = 0xbe ^ 0x8d ^ (0x52 ^ 0x27);
      ints[71] = 0xc4 ^ 0xa2 ^ (0x37 ^ 0x16);
      ints[72] = 0x4b ^ 0x74 ^ (0x6b ^ 0x1c);
      ints[73] = 0x53 ^ 0x19 ^ "   ".length();
      // Read only by initStrings to size the strings array.
      ints[74] = 86 + 36 - -98 + 14 ^ 58 + 33 - -31 + 38;
   }
}
