/*
 * Flags vertical moves of about a block or more that pass through block types listed in
 * Settings.blocked. runCheck applies the same exemptions as the flight check, returns PASS for
 * moves between -0.9 and 0.9 inclusive, and otherwise steps up one block at a time from the lower
 * end of the move. A VCLIP result with a true first argument is returned at the first matching
 * block. The static block fills intD, then strD, then PASS, in that order, because each reads the
 * one before.
 */
package core.anticheat.checks.movement;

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

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;

public class vClip {

	public static final CheckResult PASS;

	public static CheckResult runCheck(User user, Distance data) {
		// copies keep the later add calls off the Distance's own locations
		Location from = data.getFrom().clone(),
				to = data.getTo().clone();

		if (user.getPlayer().isOp()) return PASS;
		if (user.getPlayer().hasPermission(Settings.NAME + strD[1])) return PASS;
		if (user.getPlayer().isFlying()) return PASS;
		if (isSame(user.getPlayer().getGameMode(), GameMode.CREATIVE)) return PASS;
		if (isSame(user.getPlayer().getGameMode(), GameMode.SPECTATOR)) return PASS;

		double dist = to.getY() - from.getY();
		// continues only when the move is below -0.9 or above 0.9
		if (!(!isNonNegative(compareDoublesInverse(dist, -0.9)) ||
				isPositive(compareDoubles(dist, 0.9)))) return PASS;

		// scan every block crossed by the vertical move
		int blocks = (int) Math.round(Math.abs(dist));
		for (int i = intD[0]; !isAtLeast(i, blocks); i++) {
			// a downward move starts at the destination and an upward move at the origin, so both
			// scan upward from the lower end
			Location l = isNegative(compareDoublesInverse(dist, -0.9)) ?
					to.clone().add(0.0, i, 0.0) : from.clone().add(0.0, i, 0.0);
			if (notNull(l.getBlock()) && l.getBlock().getType().isSolid() &&
					l.getBlock().getType().isBlock() &&
					isNotSame(l.getBlock().getType(), Material.AIR) &&
					Settings.blocked.contains(l.getBlock().getType())) {
				return new CheckResult(intD[1] != 0, CheckType.VCLIP, strD[2]);
			}
		}

		return PASS;
	}

	/**
	 * returns -1, 0 or 1 as a1 is below, equal to or above a2
	 */
	private static int compareDoublesInverse(double a1, double a2) {
		return a1 < a2 ? -1 : a1 == a2 ? 0 : 1;
	}

	private static int compareDoubles(double a, double b) {
		return a > b ? 1 : a == b ? 0 : -1;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean notNull(Object o) {
		return o != null;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	private static int[] intD;

	private static void initIntConstants() {
		intD = new int[5];
		intD[0] = 0;
		intD[1] = 1;
		intD[2] = 2;
		intD[3] = 3;
		intD[4] = 8;
	}

	/**
	 * index 0 is the PASS message, 1 the permission suffix, 2 the failure message
	 */
	private static String[] strD;

	private static void initMessages() {
		strD = new String[3];
		strD[intD[0]] = decryptDes("", "");
		strD[intD[1]] = decodeXor("", "");
		strD[intD[2]] = decryptWithHash("", "");
	}

	/**
	 * hashes the key, keeps 8 bytes as a DES key and decrypts the Base64 text; any exception is
	 * printed and null returned
	 */
	private static String decryptDes(String encryptedText, String secretKey) {
		try {
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(secretKey.getBytes(StandardCharsets.UTF_8)), intD[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intD[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * unlike decryptDes, uses the whole digest as the key, with algorithm names given as strings;
	 * failures print a trace and yield null
	 */
	private static String decryptWithHash(String encryptedText, String secretKey) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intD[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes, then XORs each character with the salt characters in turn, wrapping at the
	 * end of the salt
	 */
	private static String decodeXor(String encoded, String salt) {
		String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		int keyIndex = intD[0];
		char[] saltChars = salt.toCharArray();
		for (char currentChar : decoded.toCharArray())
			result.append((char) (currentChar ^ saltChars[keyIndex++ % saltChars.length]));
		return String.valueOf(result);
	}

	static {
		initIntConstants();
		initMessages();
		PASS = new CheckResult(intD[0] != 0, CheckType.VCLIP, strD[0]);
	}
}
