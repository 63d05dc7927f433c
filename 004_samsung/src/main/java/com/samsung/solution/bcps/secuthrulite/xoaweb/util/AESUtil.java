package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;

import net.obsalio.ce.logging.Logging;

import org.apache.commons.codec.binary.Base64;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

/**
 * Encrypts the card numbers, user IDs, passwords and PINs that the pages hand on to the next page
 * (AES/CBC under the app's key, a random IV before the cipher text, URL-safe Base64), and masks
 * such values in log lines.
 */
public class AESUtil {

	/** file of the app's key, in the app's storage */
	private static final String KEY_FILE = "xoaweb.key";

	/**
	 * The text encrypted for a page. Null stays null.
	 */
	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			byte[] encrypted = CommonUtil.aes(Cipher.ENCRYPT_MODE, CommonUtil.getAppKey(KEY_FILE), iv,
					text.getBytes(StandardCharsets.UTF_8));
			byte[] result = Arrays.copyOf(iv, 16 + encrypted.length);
			System.arraycopy(encrypted, 0, result, 16, encrypted.length);
			return Base64.encodeBase64URLSafeString(result);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text of a value that encrypt gave. Null, and a value that encrypt did not give, give null.
	 */
	public static String decrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] value = Base64.decodeBase64(text);
			if (value.length < 32) {
				Logging.printv(40000, "[AESUtil] decrypt: not an encrypted value");
				return null;
			}
			byte[] plain = CommonUtil.aes(Cipher.DECRYPT_MODE, CommonUtil.getAppKey(KEY_FILE),
					Arrays.copyOf(value, 16), Arrays.copyOfRange(value, 16, value.length));
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Logging.printv(40000, "[AESUtil] decrypt: %s", e);
			return null;
		}
	}

	/**
	 * The value masked for a log line: encrypted, so the same value gives the same text in the
	 * log. Null stays null.
	 */
	public static String encryptForLog(String text) {
		return CommonUtil.obfuscateEncrypt(text);
	}
}
