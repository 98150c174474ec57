/*
 * Flags players who stay airborne while their vertical movement departs from a gravity prediction.
 * runCheck exempts ops, holders of the bypass permission, flying players and creative or spectator
 * players. It then predicts this move's vertical change from the previous one stored per User,
 * stores the new one, and shifts ground states through two maps so three consecutive moves are
 * known. The static block must fill intD before strD and both before PASS, because each step reads
 * the tables built before it.
 */
package core.anticheat.checks.movement.flight;

import core.anticheat.checks.CheckResult;
import core.anticheat.checks.CheckType;
import core.anticheat.util.Distance;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;

public class FlightA {

	public static final CheckResult PASS;
	//each player's last vertical distance and ground states, gone with its User when it quits
	private static final Map<User, Double> lastDistY = new WeakHashMap<>();
	private static final Map<User, Boolean> lastOnGround = new WeakHashMap<>(), lastLastOnGround = new WeakHashMap<>();

	public static CheckResult runCheck(User user, Distance data) {
		if (user.getPlayer().isOp()) return PASS;
		if (user.getPlayer().hasPermission(Settings.NAME + strD[1])) return PASS;
		if (user.getPlayer().isFlying()) return PASS;
		if (isSame(user.getPlayer().getGameMode(), GameMode.CREATIVE)) return PASS;
		if (isSame(user.getPlayer().getGameMode(), GameMode.SPECTATOR)) return PASS;

		// positive when the move goes up, negative when it goes down
		double distY = data.getTo().getY() - data.getFrom().getY();

		// gravity step: with a last change of 0.42 the prediction is (0.42 - 0.08) * 0.98 =
		// 0.3332, and with no history it is -0.0784; 0.98f is a float widened to double, so the
		// factor is very slightly above 0.98
		double predictedY = (lastDistY.getOrDefault(user, 0.00) - 0.08) * 0.98f;

		// stored before the comparison so the next call predicts from this move
		lastDistY.put(user, distY);

		// keep the ground state of the last three moves
		boolean onGround = isNearGround(data.getTo());
		// each previous state is read before being overwritten, so wasOnGroundBefore ends up two
		// calls old; a missing history counts as not on ground
		boolean wasOnGround = lastOnGround.getOrDefault(user, false);
		lastOnGround.put(user, onGround);
		boolean wasOnGroundBefore = lastLastOnGround.getOrDefault(user, false);
		lastLastOnGround.put(user, wasOnGround);

		// flags only after three airborne moves, a predicted change of at least 0.005 in size, and
		// a gap of 0.001 or more between actual and predicted
		if (!onGround &&
				!wasOnGround &&
				!wasOnGroundBefore &&
				isNonNegative(compareDoubles(Math.abs(predictedY), 0.005)) &&
				!isRoughlyEqual(distY, predictedY)) {
			return new CheckResult(intD[1] != 0, CheckType.FLY, strD[2]);
		}

		return PASS;
	}

	/**
	 * true only when the two values differ by strictly less than 0.001; a gap of exactly 0.001
	 * counts as different
	 */
	public static boolean isRoughlyEqual(double d1, double d2) {
			if (isNegative(compareDoublesAsc(Math.abs(d1 - d2), 0.001))) return intD[1] != 0;
			return intD[0] != 0;
	}

	/**
	 * samples a 3 by 3 grid at offsets -0.3, 0 and 0.3 on x and z, 0.5001 below the location, and
	 * returns true at the first block that is not AIR; clone keeps the caller's location unchanged
	 */
	public static boolean isNearGround(Location location) {
		final double boxDistTo = 0.3;
		for (double x = -boxDistTo; !isPositive(compareDoubles(x, boxDistTo)); x += boxDistTo) {
			for (double z = -boxDistTo; !isPositive(compareDoubles(z, boxDistTo)); z += boxDistTo) {
				if (isNotSame(location.clone().add(x, -0.5001, z).getBlock().getType(), Material.AIR))
					return intD[1] != 0;
			}
		}
		return intD[0] != 0;
	}

	private static int compareDoublesAsc(double a, double b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static int compareDoubles(double a, double b) {
		return a > b ? 1 : a == b ? 0 : -1;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	/**
	 * index 0 and 1 yield false and true through != 0, index 2 is the cipher mode passed to init,
	 * and index 4 is the 8-byte DES key length
	 */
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
	 * index 0 is the PASS message, 1 the permission suffix added to Settings.NAME, 2 the failure
	 * message
	 */
	private static String[] strD;

	private static void initMessages() {
		strD = new String[3];
		strD[intD[0]] = decryptDes("", "");
		strD[intD[1]] = decodeXor("", "");
		strD[intD[2]] = decodeXor("", "");
	}

	/**
	 * hashes the key, keeps the first 8 bytes as a DES key and decrypts the Base64 text; any
	 * exception is printed and null returned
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
	 * Base64-decodes, then XORs each character with the salt, cycling through the salt characters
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
		PASS = new CheckResult(intD[0] != 0, CheckType.FLY, strD[0]);
	}
}
