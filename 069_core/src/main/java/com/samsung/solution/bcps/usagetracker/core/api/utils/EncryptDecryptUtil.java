package com.samsung.solution.bcps.usagetracker.core.api.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * EncryptDecryptUtil
 * Encrypts the user IDs kept in the usage database and the client ID and secret of the SCP
 * settings, under the application's key (AES/CBC, hex). The same text always gives the same value
 * (the IV is the HMAC of the text), so the database can be queried by it.
 */
public class EncryptDecryptUtil {

    /** file of the application's key, in its private storage */
    private static final String KEY_FILE = "usagetracker.key";

    /**
     * The text encrypted, as hex. Null and "" stay as they are.
     */
    public static String encrypt(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            byte[] key = Utils.getAppKey(KEY_FILE);
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            byte[] iv = syntheticIv(key, plain);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain);
            byte[] result = Arrays.copyOf(iv, 16 + encrypted.length);
            System.arraycopy(encrypted, 0, result, 16, encrypted.length);
            return Hex.encodeHexString(result);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of a value that encrypt gave. Null and "" stay as they are; any other value that
     * encrypt did not give throws IllegalArgumentException.
     */
    public static String decrypt(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        byte[] plain;
        try {
            byte[] key = Utils.getAppKey(KEY_FILE);
            byte[] value = Hex.decodeHex(text);
            if (value.length < 32) {
                throw new IllegalArgumentException("not an encrypted value");
            }
            byte[] iv = Arrays.copyOf(value, 16);
            plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(value, 16, value.length - 16);
            if (!MessageDigest.isEqual(iv, syntheticIv(key, plain))) {
                throw new IllegalArgumentException("not an encrypted value");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] syntheticIv(byte[] key, byte[] plain) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, 16, 16, "HmacSHA256"));
        return Arrays.copyOf(mac.doFinal(plain), 16);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
