package com.samsung.solution.app.mobile.central.web;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the password the mobile web client sends: Base64 text of the UTF-8 password encrypted
 * with AES (ECB, PKCS5 padding) under the shared key's UTF-8 bytes.
 */
public final class AesUtil {

	private AesUtil() {
	}

	public static String AES_Decode(String str, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
	}
}
