package com.samsung.solution.bcps.usagetracker.core.impl.cipher;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.obsalio.ce.logging.Logging;

import org.apache.commons.codec.binary.Base64;

import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;

/**
 * CipherDetails
 * Encrypts the settings export file of the usage tracker and decrypts it on import: AES/CBC
 * under the application's key, a random IV before the cipher text, Base64 text.
 */
public class CipherDetails {

    /** file of the application's key for the settings file, in its private storage */
    private static final String KEY_FILE = "config.key";

    /**
     * The settings text encrypted for the export file.
     */
    public String encrypt(String data) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] result = Arrays.copyOf(iv, 16 + encrypted.length);
            System.arraycopy(encrypted, 0, result, 16, encrypted.length);
            return Base64.encodeBase64String(result);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The settings text of an export file, or null when it is not one that encrypt wrote under
     * this application's key.
     */
    public String decrypt(String data) {
        try {
            byte[] value = Base64.decodeBase64(data);
            if (value.length < 32) {
                Logging.printv(40000, "[UT-Core][CipherDetails] not an encrypted settings file", new Object[0]);
                return null;
            }
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(value, 16)).doFinal(value, 16, value.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logging.printv(40000, "[UT-Core][CipherDetails] %s", e);
            return null;
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Utils.getAppKey(KEY_FILE), 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
