/*
 * Computes and checks HMAC-SHA1 signatures of UTF-8 text, returned as Base64 strings. The
 * validator recomputes the signature exactly as the signer does, so a value made by one verifies
 * with the other for the same key and data.
 */
package net.obsalio.solutionplatform.crypto;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class CryptoUtils {

    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * The key's UTF-8 bytes become the MAC key; the 20-byte digest encodes to 28 Base64
     * characters. A null key or data throws NullPointerException, and an empty key makes
     * SecretKeySpec throw IllegalArgumentException.
     */
    public static String hmacSha1Sign(final String key, final String data) throws NoSuchAlgorithmException,
            InvalidKeyException {
        String signedValue = null;

        byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(secretKeySpec);

        byte[] rawHmac = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));

        signedValue = new String(Base64.encodeBase64(rawHmac), Charset.forName("UTF-8"));

        return signedValue;
    }

    public static boolean hmacSha1Validate(final String key, final String data, final String signedData)
            throws NoSuchAlgorithmException, InvalidKeyException {
        boolean retVal = false;

        byte[] secretKey = key.getBytes(Charset.forName("UTF-8"));
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(secretKeySpec);

        byte[] rawHmac = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));

        String signedValue = new String(Base64.encodeBase64(rawHmac), Charset.forName("UTF-8"));

        // A null signature yields false instead of throwing. MessageDigest.isEqual scans every
        // byte rather than stopping at the first difference.
        if (signedData != null && MessageDigest.isEqual(signedValue.getBytes(Charset.forName("UTF-8")),
                signedData.getBytes(Charset.forName("UTF-8")))) {
            retVal = true;
        }

        return retVal;
    }
}
