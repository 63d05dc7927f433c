package com.samsung.solution.bcps.secuthrulite.common.api.util;

import com.springsource.json.writer.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * <pre>
 * Common helpers of the application: empty checks, the user ID forms compared between the
 * login user and the owners of print jobs, and the pending BLE login data.
 * </pre>
 */
public class CommonUtil {

	/** domain of the device's own accounts, whose IDs keep their case */
	private static final String LOCAL_DOMAIN = "LOCAL";

	/** file of the key that obfuscateEncrypt/obfuscateDecrypt use, in the app's storage */
	private static final String OBFUSCATE_KEY_FILE = "obfuscate.key";

	/** BLE login data waiting for the next login page, or null */
	private static JSONObject bleJsonObj = null;

	/**
	 * True for null, an empty string, an empty collection, map or array.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		return false;
	}

	/**
	 * The user ID in the form used to compare it with the login user principalID ("DOMAIN\\user"
	 * or "user"): trimmed, and in lower case unless the login user is a local account (IDs of
	 * directory and server domains do not depend on case). A null ID gives "".
	 */
	public static String getRetouchID(String principalID, String userID) {
		if (userID == null) {
			return "";
		}
		String retouched = userID.trim();
		String domain = getDomain(principalID);
		if (domain != null && !LOCAL_DOMAIN.equalsIgnoreCase(domain)) {
			retouched = retouched.toLowerCase(Locale.ENGLISH);
		}
		return retouched;
	}

	/**
	 * The owner ID of a spooled job as the driver sent it, made comparable with the login user
	 * principalID: trimmed, without the quotes around it. A null ID stays null.
	 */
	public static String getRetouchSpoolerUserID(String principalID, String spoolerUserID) {
		if (spoolerUserID == null) {
			return null;
		}
		String retouched = spoolerUserID.trim();
		if (retouched.length() >= 2 && retouched.startsWith("\"") && retouched.endsWith("\"")) {
			retouched = retouched.substring(1, retouched.length() - 1).trim();
		}
		return retouched;
	}

	/** the part before the first backslash, or null */
	private static String getDomain(String principalID) {
		if (principalID == null) {
			return null;
		}
		int pos = principalID.indexOf("\\");
		return pos > 0 ? principalID.substring(0, pos) : null;
	}

	/**
	 * Address of this device itself, for the print socket to the local port.
	 */
	public static InetAddress getLocalHost() {
		return InetAddress.getLoopbackAddress();
	}

	public static synchronized JSONObject getBleJsonObj() {
		return bleJsonObj;
	}

	public static synchronized void setBleJsonObj(JSONObject jsonObj) {
		bleJsonObj = jsonObj;
	}

	/**
	 * The text encrypted under the app's key, as hex: user IDs masked in log lines, and the
	 * passwords and search keywords stored in the database. The same text always gives the same
	 * result (the IV is the HMAC of the text), so stored values can be looked up by it. Null stays
	 * null.
	 */
	public static String obfuscateEncrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] key = getAppKey(OBFUSCATE_KEY_FILE);
			byte[] plain = text.getBytes(StandardCharsets.UTF_8);
			byte[] iv = syntheticIv(key, plain);
			byte[] encrypted = aes(Cipher.ENCRYPT_MODE, key, iv, plain);
			byte[] result = Arrays.copyOf(iv, 16 + encrypted.length);
			System.arraycopy(encrypted, 0, result, 16, encrypted.length);
			return Hex.encodeHexString(result);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text that obfuscateEncrypt gave this value for. Null stays null; a value that is not
	 * one of its results (its IV is not the HMAC of what it decrypts to) throws
	 * IllegalArgumentException.
	 */
	public static String obfuscateDecrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] value = Hex.decodeHex(text);
			if (value.length < 32) {
				throw new IllegalArgumentException("not an obfuscated value");
			}
			byte[] key = getAppKey(OBFUSCATE_KEY_FILE);
			byte[] iv = Arrays.copyOf(value, 16);
			byte[] plain = aes(Cipher.DECRYPT_MODE, key, iv, Arrays.copyOfRange(value, 16, value.length));
			if (!MessageDigest.isEqual(iv, syntheticIv(key, plain))) {
				throw new IllegalArgumentException("not an obfuscated value");
			}
			return new String(plain, StandardCharsets.UTF_8);
		} catch (DecoderException e) {
			throw new IllegalArgumentException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The 32 bytes of the key kept in the file of this name in the app's storage: the data area
	 * of the bundle that loaded this class, or the working folder when no bundle did. The first
	 * call on a printer makes the key at random and writes the file.
	 */
	public static synchronized byte[] getAppKey(String fileName) throws IOException {
		File file = null;
		Bundle bundle = FrameworkUtil.getBundle(CommonUtil.class);
		if (bundle != null && bundle.getBundleContext() != null) {
			file = bundle.getBundleContext().getDataFile(fileName);
		}
		if (file == null) {
			file = new File(fileName).getAbsoluteFile();
		}
		byte[] key = new byte[32];
		if (file.length() == key.length) {
			FileInputStream in = new FileInputStream(file);
			try {
				if (in.read(key) == key.length) {
					return key;
				}
			} finally {
				in.close();
			}
		}
		new SecureRandom().nextBytes(key);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(key);
		} finally {
			out.close();
		}
		return key;
	}

	/**
	 * The key that would be joined from the two byte arrays (a hidden string of the app): it is
	 * not joined here. Always refuses, so what needs that key takes its error path.
	 */
	public static String generate(byte[] num1, byte[] num2) throws Exception {
		throw new UnsupportedOperationException("hidden key: not joined");
	}

	/** the first 16 bytes of the HMAC-SHA256 of the text under the second half of the key */
	private static byte[] syntheticIv(byte[] key, byte[] plain) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, 16, 16, "HmacSHA256"));
		return Arrays.copyOf(mac.doFinal(plain), 16);
	}

	/** AES/CBC/PKCS5Padding with the first 16 bytes of the key */
	public static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}
}
