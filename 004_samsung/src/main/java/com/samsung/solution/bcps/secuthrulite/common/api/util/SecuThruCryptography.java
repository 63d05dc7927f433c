package com.samsung.solution.bcps.secuthrulite.common.api.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Hex;

/**
 * <pre>
 * Encryption of the cached-user files of the login providers (encryptStream/decryptStream, under
 * the app's own key) and of the passwords and passcodes of an exported user list or setting sync
 * (encrypt/decrypt, under the key the user gives, set in key; the app's own key while none is
 * set). AES/CBC with a random IV before the cipher text; text values are hex. A wrong key shows
 * as a BadPaddingException.
 * </pre>
 */
public class SecuThruCryptography {

	/** file of the app's own key, in the app's storage */
	private static final String KEY_FILE = "secuthru.key";

	/** the key of encrypt/decrypt, as the user gave it; null for the app's own key */
	public static String key;

	public static void setKey(String newKey) {
		key = newKey;
	}

	/**
	 * The text encrypted under key, as hex. Null and "" stay as they are.
	 */
	public static String encrypt(String text) throws Exception {
		if (text == null || text.length() == 0) {
			return text;
		}
		return byteArrayToHex(encrypt(textKey(), text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * The text of a value that encrypt gave under the same key. Null and "" stay as they are.
	 */
	public static String decrypt(String text) throws Exception {
		if (text == null || text.length() == 0) {
			return text;
		}
		return new String(decrypt(textKey(), Hex.decodeHex(text)), StandardCharsets.UTF_8);
	}

	/**
	 * Writes what the input holds, encrypted under the app's own key, to the output.
	 */
	public static void encryptStream(InputStream in, OutputStream out) throws IOException {
		try {
			out.write(encrypt(CommonUtil.getAppKey(KEY_FILE), readAll(in)));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Writes what encryptStream wrote to the input, decrypted, to the output.
	 */
	public static void decryptStream(InputStream in, OutputStream out) throws IOException {
		try {
			out.write(decrypt(CommonUtil.getAppKey(KEY_FILE), readAll(in)));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public static String byteArrayToHex(byte[] bytes) {
		return bytes == null ? null : Hex.encodeHexString(bytes);
	}

	/**
	 * Salted SHA-256 of a password, as "salt$hash" in hex (the cached-user files keep it in the
	 * password's stead); a null salt makes a new random one.
	 */
	public static String hashPassword(String password, String salt) {
		try {
			if (salt == null) {
				byte[] saltBytes = new byte[16];
				new SecureRandom().nextBytes(saltBytes);
				salt = byteArrayToHex(saltBytes);
			}
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
			messageDigest.update(salt.getBytes(StandardCharsets.UTF_8));
			return salt + "$" + byteArrayToHex(messageDigest.digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** the user's key made 32 bytes long (SHA-256), or the app's own key */
	private static byte[] textKey() throws Exception {
		String userKey = key;
		if (userKey == null) {
			return CommonUtil.getAppKey(KEY_FILE);
		}
		return MessageDigest.getInstance("SHA-256").digest(userKey.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] encrypt(byte[] keyBytes, byte[] plain) throws GeneralSecurityException {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = CommonUtil.aes(Cipher.ENCRYPT_MODE, keyBytes, iv, plain);
		byte[] result = Arrays.copyOf(iv, 16 + encrypted.length);
		System.arraycopy(encrypted, 0, result, 16, encrypted.length);
		return result;
	}

	private static byte[] decrypt(byte[] keyBytes, byte[] value) throws GeneralSecurityException {
		if (value.length < 32) {
			throw new javax.crypto.BadPaddingException("too short for an encrypted value");
		}
		return CommonUtil.aes(Cipher.DECRYPT_MODE, keyBytes, Arrays.copyOf(value, 16),
				Arrays.copyOfRange(value, 16, value.length));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}
}
