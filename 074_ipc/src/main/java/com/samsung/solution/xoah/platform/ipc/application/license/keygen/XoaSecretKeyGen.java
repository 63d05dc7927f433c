/*
 * Derives and loads the AES keys used for license handling. getXoaSecretKey builds a 128-bit AES
 * key from a SHA-1 digest of a Base24 license number followed by a platform serial.
 * getHardcodedSecretKey reads a fixed key from a JCEKS keystore shipped on the classpath. One
 * lazily created instance, obtained through getInstance, serves both methods, and the two share
 * nothing but the constants.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.dpd.syncthru.eam.par.Base24Encoding;
import com.samsung.dpd.syncthru.eam.par.InvalidCharacter;
import com.samsung.dpd.syncthru.eam.par.InvalidLength;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.obsalio.app.license.XOALicenseException;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * This class produces SecretKey
 *
 */

public class XoaSecretKeyGen
{
    public static final String PROVIDER = "BC";
    public static final String DIGEST_METHOD = "SHA1";
    public static final String AES = "AES";
    public static final int AES_KEYSIZE = 128;
    /**
     * Charset used to turn the platform serial into bytes, so a given serial hashes the same way
     * whatever the platform default encoding is.
     */
    public static final String CHARSET = "csISOLatin1";

    public static final String KEYSTORE_Type = "JCEKS";
    public static final String KEYSTORE_NAME = "/META-INF/xoa/testcertstore.jce";
    private static final String KEYSTORE_PASSWORD = "<KEYSTORE_PASSWORD>";
    private static final String KEY_ALIAS = "xoa_license_secretKey";
    private static final String KEY_PASSWORD = "<KEY_PASSWORD>";

    /**
     * Created on the first getInstance call and returned unchanged afterwards; the object itself
     * holds no mutable state.
     */
    private static XoaSecretKeyGen instance = null;

    private XoaSecretKeyGen()
    {
    }

    public static XoaSecretKeyGen getInstance()
    {
        if (null == instance)
            instance = new XoaSecretKeyGen();

        return instance;
    }

    /**
     * This method produces a SecretKey with two parameters.
     *
     * @param platformSnStr
     * @param licNumStr
     * @return SecretKey
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     */
    public SecretKey getXoaSecretKey(final String platformSnStr, final String licNumStr) throws NoSuchAlgorithmException,
            NoSuchProviderException, XOALicenseException
    {
        // BC: bouncycastle
        final MessageDigest hash = MessageDigest.getInstance(DIGEST_METHOD, PROVIDER);

        try
        {
            // The decoded license bytes enter the digest first and the serial second; swapping the
            // two updates would give a different key for the same inputs.
            byte data[] = Base24Encoding.decode(licNumStr);
            hash.update(data, 0, data.length);

            data = platformSnStr.getBytes(CHARSET);
            // The serial always contributes exactly 16 bytes: a shorter one is padded with zero
            // bytes, a longer one truncated. For example a 4-character serial adds its 4 bytes
            // plus 12 zeros, and a 20-character serial only its first 16 bytes.
            final byte[] dataholder = new byte[16];
            System.arraycopy(data, 0, dataholder, 0, Math.min(data.length, dataholder.length));
            hash.update(dataholder, 0, dataholder.length);

            // convert to digest
            final byte[] macBytes = hash.digest();

            // SHA-1 yields 20 bytes; only the first 16 (128 / 8) become the AES key and the last 4
            // are dropped.
            final SecretKey secretKey = new SecretKeySpec(macBytes, 0, (AES_KEYSIZE / 8), AES);

            return secretKey;
        }
        catch (final UnsupportedEncodingException e)
        {
            throw new XOALicenseException(null, XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, e);
        }
        catch (final IllegalArgumentException e)
        {
            // An IllegalArgumentException from any step in the try block is reported as
            // INVALID_KEY, while encoding, Base24 length and Base24 character errors all map to
            // OTHER_ERROR.
            throw new XOALicenseException(null, XOALicenseException.EXOALicenseExceptionCode.INVALID_KEY, e);
        }
        catch (final InvalidLength e)
        {
            throw new XOALicenseException(null, XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, e);
        }
        catch (final InvalidCharacter e)
        {
            throw new XOALicenseException(null, XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, e);
        }
    }

    /**
     * This method loads the SecretKey stored in the bundled keystore.
     *
     * @return SecretKey, or null if it can't be loaded
     */
    public SecretKey getHardcodedSecretKey()
    {
        InputStream stream = null;
        SecretKey secretKey = null;

        try
        {
            // Load JCEKS keystore
            stream = this.getClass().getResourceAsStream(KEYSTORE_NAME);
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_Type);
            // If the resource is absent the stream is null, and KeyStore.load with a null stream
            // creates an empty keystore, so getKey finds no alias and the method returns null
            // instead of throwing.
            keyStore.load(stream, KEYSTORE_PASSWORD.toCharArray());

            // Load hardcoded SecretKey from store
            secretKey = (SecretKey) keyStore.getKey(KEY_ALIAS, KEY_PASSWORD.toCharArray());
        }
        catch (Exception e)
        {
            // Every failure is logged and swallowed; callers must treat a null return as no key
            // available.
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "license error: msg: " + e.getMessage(), e);
        }
        finally
        {
            // Runs on success and failure alike; closeQuietly also accepts the null stream left
            // when the resource was not found.
            IOUtils.closeQuietly(stream);
        }

        return secretKey;
    }
}
