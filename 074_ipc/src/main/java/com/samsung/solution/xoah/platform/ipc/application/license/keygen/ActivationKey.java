/*
 * Builds and reads an encrypted, authenticated activation key block for one license, bound to a
 * platform serial number, a license serial number, an application id and a vendor id. The parsing
 * constructor decrypts the bytes with AES in CFB8 mode using the given secret key and reads
 * fixed-size fields starting after the HMAC prefix. It then recomputes a truncated HMAC-SHA1 and
 * rejects the block if that value differs from the stored prefix. The building constructor takes
 * the field values, fills the alignment bytes randomly and calls createBinary, which lays out the
 * same fields, writes the HMAC into the leading placeholder and encrypts the whole buffer. Both
 * directions must feed the HMAC the same bytes in the same order, and every checked failure
 * surfaces as a LicenseException.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import static com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationRequest.HMAC_SIZE;

import com.samsung.dpd.syncthru.eam.par.Base24Encoding;
import com.samsung.dpd.syncthru.eam.par.InvalidCharacter;
import com.samsung.dpd.syncthru.eam.par.InvalidLength;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicBinException;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Instances are immutable after construction, except that activationKeyString is set only by the
 * parsing constructor.
 */
public class ActivationKey {

    /*
     * Platform serial number block size.
     */
    static public final int PSN_SIZE = 16;

    /*
     * License serial number block size.
     */
    static public final int LSN_SIZE = 10;

    /*
     * Message authentication code SHA1 hasher.
     */
    static public final String HMAC = "HmacSHA1";

    /*
     * AES cipher settings.
     */
    static public final String AES_SETTING = "AES/CFB8/NoPadding";

    /*
     * Initial vector
     */
    static public final byte[] IV = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0 };

    /* license fields size in bytes */
    static public final int LFT_SIZE = 1;
    static public final int ALIGN_SIZE = 2;
    static public final int LKT_SIZE = 1;
    static public final int LCT_SIZE = 2;
    static public final int POT_SIZE = 2;
    static public final int NOC_SIZE = 1;
    static public final int NOU_SIZE = 1;
    static public final int EXPIRY_SIZE = 3;
    static public final int DISTRIB_SIZE = 1;
    static public final int ELAPSED_SIZE = 3;

    static public final int CERT_TYPE_SIZE = 1;
    /**
     * Adds up to 18 bytes of fixed fields, in the order the parser reads them:
     * 1+2+1+2+2+1+1+3+1+1+3.
     */
    static public final int ACT_KEY_SIZE = LFT_SIZE
            + ALIGN_SIZE + LKT_SIZE + LCT_SIZE + POT_SIZE + NOC_SIZE
            + NOU_SIZE + EXPIRY_SIZE + DISTRIB_SIZE + CERT_TYPE_SIZE
            + ELAPSED_SIZE;
    /**
     * Ten bytes, the same count as HMAC_SIZE, so ACT_KEY_BIN_SIZE is the HMAC prefix plus the
     * fixed fields.
     */
    static public final int PTY_SIZE = 10;
    /**
     * Works out to 28 bytes. Any bytes beyond this in a decrypted block are treated as custom
     * data.
     */
    static public final int ACT_KEY_BIN_SIZE = PTY_SIZE + ACT_KEY_SIZE;

    // security settings
    private static final String PROVIDER_BC = "BC";

    /*
     * This naming has a special meaning (this name specify one byte per char)
     */
    private static final String ENCODING = "csISOLatin1";

    /* License format type */
    private final byte licenseFormat;
    /**
     * Filled from the decrypted block when parsing, or with random bytes when building. These
     * bytes are covered by the HMAC but are never read back by callers.
     */
    private final byte[] alignData = new byte[ALIGN_SIZE];
    private final byte licenseKeyType;
    /**
     * When parsed, this is an unsigned big-endian 16-bit value, so it ranges from 0 to 65535.
     */
    private final int licenseCount;
    private final int weekPeriod;
    /* License serial number */
    private final String licenseSerialNum;
    /* Application id */
    private final int applicationId;
    /* Vendor Id */
    private final int vendorId;

    /* Platform serial number */
    private final String hardwareId;
    /**
     * The same key serves as the AES key and, through its encoded bytes, as the HMAC-SHA1 key.
     */
    private final SecretKey secretKey;
    /**
     * Holds the encrypted form. CFB8 does not change length, so this is always 28 bytes plus the
     * length of the custom data.
     */
    private final byte[] binary;

    private final byte deviceLimit;
    private final byte userLimit;
    /**
     * Null means the key carries no expiry; it is written as three zero bytes.
     */
    private final Calendar expireDate;
    private final byte distributor;
    private final byte certification;
    private final long elapsedDays;
    /**
     * Either null or non-empty; both constructors turn an empty array into null.
     */
    private final byte[] custom;

    private String activationKeyString;

    /**
     * @return the expireDate
     */
    public Calendar getExpireDate() {
        return expireDate;
    }

    /**
     * @return the distributor
     */
    public byte getDistributor() {
        return distributor;
    }

    /**
     * @return the certification
     */
    public byte getCertification() {
        return certification;
    }

    /**
     * @return the elapsedDays
     */
    public long getElapsedDays() {
        return elapsedDays;
    }

    /**
     * @return the custom (null if missing)
     */
    public byte[] getCustom() {
        return custom;
    }

    /**
     * byte array set binary data
     * @return get binary data
     */
    public byte[] getBinary() {
        // Returns a copy so that callers cannot alter the stored block.
        return binary.clone();
    }

    /**
     *
     * @return secret key
     */
    public SecretKey getSecretKey() {
        return secretKey;
    }


    /**
     * Get a byte array of the inner String value (ISO-8859-1 encoding).
     * @param str
     *            The string to encode.
     * @param requiredLen
     *            The required length of the encoded String.
     * @return a String encoded as a byte array of a given length.
     * @throws UnsupportedEncodingException
     */
    private byte[] getStringBytes(String str, int requiredLen)
            throws UnsupportedEncodingException {
        // Bytes are encoded one per character, then zero-padded or truncated to requiredLen. For
        // example, "ABC" with length 16 gives 3 data bytes followed by 13 zeros, and a
        // 20-character string keeps only its first 16 bytes.
        final byte[] buf = str.getBytes(ENCODING);
        final byte[] id = new byte[requiredLen];
        System.arraycopy(buf, 0, id, 0, Math.min(buf.length, id.length));
        return id;
    }

    /**
     * Create ActivationKey object from binary data.
     *
     * @param activationKey
     * @param bin
     *            Binary data
     * @param lsn
     *            License serial number
     * @param vendId
     *            Vendor Id
     * @param appId
     *            Application Service Id
     * @param hwId
     *            Platform serial number
     * @param key
     *            Secret key
     * @throws LicenseException
     */
    public ActivationKey(final String activationKey, final byte[] bin,
            final String lsn, final int vendId, final int appId,
            final String hwId, final SecretKey key) throws LicenseException {
        // The constructor parses and verifies in one pass. If it returns normally, the fields came
        // from a block whose HMAC matched the supplied key, serial numbers and ids.
        try {
            /*
             * Assume the input data has a right format.
             */
            int index;
            activationKeyString = activationKey;
            if (hwId == null) {
                throw new LicenseException("Platform SN is null");
            }
            if (key == null) {
                throw new LicenseException("Secret Key is null");
            }
            if (bin == null) {
                throw new LicenseException("Binary key is null");
            }

            secretKey = key;
            hardwareId = hwId;
            licenseSerialNum = lsn;
            applicationId = appId;
            vendorId = vendId;
            binary = bin;
            if (binary == null) {
                throw new InvalidLength("binary is null");
            }
            // CFB8 output is as long as its input, so this check guarantees the decrypted block
            // reaches index 27, the last fixed field.
            if (binary.length < ACT_KEY_BIN_SIZE) {
                throw new InvalidLength(String.format(
                        "Binary length: %d. Minimum length %d ",
                        binary.length, ACT_KEY_BIN_SIZE));
            }

            //
            // Decrypt data
            //
            Cipher aes = Cipher.getInstance(AES_SETTING, PROVIDER_BC);
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            // This must use the same transformation, provider and zero IV as createBinary, or
            // decryption yields different bytes and the HMAC check fails.
            aes.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] decrypted;
            decrypted = aes.doFinal(binary);

            //
            // Parse data block
            //
            index = HMAC_SIZE;
            licenseFormat = decrypted[index++];
            System.arraycopy(decrypted, index, alignData, 0, ALIGN_SIZE);
            index += ALIGN_SIZE;
            licenseKeyType = decrypted[index++];
            licenseCount = getIntValue(decrypted, index);
            index += LCT_SIZE;
            weekPeriod = getIntValue(decrypted, index);
            index += POT_SIZE;
            deviceLimit = decrypted[index++];
            userLimit = decrypted[index++];
            byte year = decrypted[index++];
            byte month = decrypted[index++];
            byte day = decrypted[index++];
            // The date bytes are signed, so only values 1 to 127 count. The three zeros written by
            // createBinary for a missing expiry, or any negative byte, give a null date.
            if ((year > 0) && (month > 0) && (day > 0)) {
                expireDate = Calendar.getInstance();
                // Clearing first zeroes the time-of-day fields, which Calendar.getInstance would
                // otherwise fill with the current time.
                expireDate.clear();
                // The year byte is an offset from 2000 and the month byte is 1-based. For example,
                // bytes y, 1, 1 give year 2000+y, Calendar month 0 and day 1.
                expireDate.set(2000 + year, month - 1, day);
            } else {
                expireDate = null;
            }
            distributor = decrypted[index++];
            certification = decrypted[index++];
            elapsedDays = getElapsedDays(decrypted, index);
            index += ELAPSED_SIZE;

            // A block of exactly 28 bytes has no custom data. With 31 bytes, the 3 bytes from
            // index 28 are copied.
            int customDataSize = decrypted.length - ACT_KEY_BIN_SIZE;
            if (customDataSize > 0) {
                custom = new byte[customDataSize];
                System.arraycopy(decrypted, index, custom, 0, customDataSize);
            } else {
                custom = null;
            }

            //
            // HMAC-SHA1 the decrypted message
            //
            Mac hMac = Mac.getInstance(HMAC, PROVIDER_BC);
            // The HMAC key is built from the raw bytes of the AES secret key.
            Key hMacKey = new SecretKeySpec(secretKey.getEncoded(), HMAC);

            hMac.init(hMacKey);

            // The MAC covers everything after the prefix, then the decoded license serial, the
            // 16-byte platform serial and the two ids. This order must match createBinary exactly.
            hMac.update(decrypted, HMAC_SIZE, decrypted.length - HMAC_SIZE);

            // A serial that Base24Encoding rejects raises InvalidLength or InvalidCharacter; these
            // are wrapped below.
            byte[] licNumbytes = Base24Encoding.decode(licenseSerialNum);
            hMac.update(licNumbytes);

            hMac.update(getStringBytes(hardwareId, PSN_SIZE));

            // Each id contributes only its low 16 bits, high byte first. For example, 0x1234 feeds
            // 0x12 and then 0x34.
            hMac.update((byte) (applicationId >> 8));
            hMac.update((byte) applicationId);

            hMac.update((byte) (vendorId >> 8));
            hMac.update((byte) vendorId);

            byte[] hmacBytes = new byte[HMAC_SIZE];
            // HMAC-SHA1 yields 20 bytes; only the first HMAC_SIZE (10) are compared.
            System.arraycopy(hMac.doFinal(), 0, hmacBytes, 0, HMAC_SIZE);

            byte[] hmacMsg = new byte[HMAC_SIZE];
            System.arraycopy(decrypted, 0, hmacMsg, 0, HMAC_SIZE);

            if (!Arrays.equals(hmacMsg, hmacBytes)) {
                throw new InvalidLicBinException("Message validation failed ");
            }
        } catch (InvalidLength e) {
            throw new LicenseException(e);
        } catch (InvalidCharacter e) {
            throw new LicenseException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new LicenseException(e);
        } catch (NoSuchProviderException e) {
            throw new LicenseException(e);
        } catch (InvalidKeyException e) {
            throw new LicenseException(e);
        } catch (InvalidLicBinException e) {
            throw new LicenseException(e);
        } catch (NoSuchPaddingException e) {
            throw new LicenseException(e);
        } catch (IllegalBlockSizeException e) {
            throw new LicenseException(e);
        } catch (BadPaddingException e) {
            throw new LicenseException(e);
        } catch (IllegalStateException e) {
            throw new LicenseException(e);
        } catch (UnsupportedEncodingException e) {
            throw new LicenseException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new LicenseException(e);
        }
    }

    /**
     * @param decrypted
     * @param index
     * @return ELAPSED days
     */
    private long getElapsedDays(byte[] decrypted, int index) {
        // Reads a 24-bit big-endian unsigned value. For example, bytes 0x01, 0x00, 0x02 give 65536
        // + 2 = 65538. The maximum is 16,777,215.
        long result = (long)(decrypted[index] & 0xFF) << 16;
        result |= (long)(decrypted[index+1] & 0xFF) << 8;
        result |= (long)(decrypted[index+2] & 0xFF) ;
        return result;
    }

    /**
     * Create ActivationKey.
     *
     * @param licFormat
     * @param licType
     * @param licCounter
     *            License Count
     * @param periodOfTime
     *            Period of Time
     * @param lsn
     *            License serial number
     * @param vendId
     *            Vendor Id
     * @param appId
     *            Application Service Id
     * @param hwId
     *            Platform Serial Number
     * @param numOfClients
     *            Device Limit
     * @param numOfUsers
     *            User Limit
     * @param key
     *            Secret Key
     * @param customData
     *            Custom Data
     * @param expiry
     *            Expiration Date
     * @param distributorType
     * @param certificationType
     * @param elapsed
     *            Elapsed Days
     * @throws LicenseException
     */
    public ActivationKey(final int licFormat,
            final int licType,
            final int licCounter,
            final int periodOfTime,
            final String lsn,
            final int vendId,
            final int appId,
            final String hwId,
            final int numOfClients,
            final int numOfUsers,
            final byte[] customData,
            final Calendar expiry,
            final int distributorType,
            final int certificationType,
            final int elapsed,
            final SecretKey key) throws LicenseException {

        //
        // Save fields
        //
        if (hwId == null) {
            // The platform serial and key are checked first because createBinary dereferences
            // both.
            throw new LicenseException("Platform SN is null");
        }

        if (key == null) {
            throw new LicenseException("Secret key is null");
        }
        this.secretKey = key;

        this.licenseSerialNum = lsn;
        this.applicationId = appId;
        this.vendorId = vendId;
        this.hardwareId = hwId;

        //
        // Save data block values first
        //
        licenseFormat = (byte) licFormat;
        // These narrowing casts keep only the low 8 bits. For example, a device limit of 300 is
        // stored as 44, and 200 reads back as -56.
        licenseKeyType = (byte) licType;
        licenseCount = licCounter;
        weekPeriod = periodOfTime;
        deviceLimit = (byte) numOfClients;
        userLimit = (byte) numOfUsers;
        expireDate = expiry;
        distributor = (byte) distributorType;
        // Only the low 24 bits are written by createBinary. A parsed copy of this key reports
        // elapsed modulo 16,777,216.
        this.elapsedDays = elapsed;
        certification = (byte) certificationType;

        // The custom data is copied so that the caller's array cannot change the key after it is
        // built; an empty array is treated like null.
        if ((customData != null) && (customData.length > 0)) {
            this.custom = customData.clone();
        } else {
            this.custom = null;
        }

        // fill the alignment data with a random data
        Random random = new Random();
        // The alignment bytes vary from one key to the next. Because they are encrypted and
        // covered by the HMAC, two keys with identical fields still produce different binaries.
        random.nextBytes(alignData);

        // This call must come last, because createBinary reads every field assigned above.
        binary = createBinary();
    }

    /**
     * @return license serial number
     */
    public String getLicenseSerialNum() {
        return licenseSerialNum;
    }


    /**
     *
     * get platform serial number (PSN)
     * @return platform serial number
     */
    public String getPlatformSN() {
        return hardwareId;
    }

    private int getIntValue(byte[] src, int startIndex) {
        int result = 0;
        // Combines two bytes big-endian into an unsigned value. For example, 0x01 and 0x2C give
        // 256 + 44 = 300.
        result = (src[startIndex] & 0xFF) << 8;
        return result |= src[startIndex + 1] & 0xFF;
    }

    /**
     * Getter for the Application service ID.
     *
     * @return Application service id
     */
    public int getAppId() {
        return applicationId;
    }

    /**
     * Getter for the Vendor id.
     *
     * @return Vendor id
     */
    public int getVendorId() {
        return vendorId;
    }

    /**
     * Lays out the plaintext in the same order the parsing constructor reads it, computes the
     * HMAC, then encrypts the result. Any failure is wrapped in a LicenseException.
     */
    private byte[] createBinary() throws LicenseException {
        byte[] result;
        try {
            /*
             * Create the binary data block
             */
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // placeholder for the HMAC, filled in below
            stream.write(new byte[HMAC_SIZE]);
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each value written by
            // itself is one byte.
            stream.write(getLicenseFormat());
            stream.write(alignData);
            stream.write(licenseKeyType);
            // The 16-bit count is written high byte first, matching getIntValue.
            stream.write(getLicenseCount() >> 8);
            stream.write(getLicenseCount());
            stream.write(getWeekPeriod() >> 8);
            stream.write(getWeekPeriod());
            stream.write(getDeviceLimit());
            stream.write(getUserLimit());
            // The year is stored as an offset from 2000 and the month is shifted to 1-based. A
            // date in or before 2000 gives a year byte of 0 or less, which the parser reads back
            // as no expiry.
            if (getExpireDate() != null) {
                byte buf;
                buf = (byte)(getExpireDate().get(Calendar.YEAR) - 2000);
                stream.write(buf);
                buf = (byte) (getExpireDate().get(Calendar.MONTH) + 1);
                stream.write(buf);
                buf = (byte)getExpireDate().get(Calendar.DAY_OF_MONTH);
                stream.write(buf);
            } else {
                stream.write(0);
                stream.write(0);
                stream.write(0);
            }
            stream.write(distributor);
            stream.write(certification);
            // These three shifts write the low 24 bits big-endian, the inverse of getElapsedDays.
            stream.write((byte) (elapsedDays >> 16));
            stream.write((byte) (elapsedDays >> 8));
            stream.write((byte) elapsedDays);
            if ((custom != null) && (custom.length > 0)) {
                stream.write(custom);
            }

            //
            // HMAC-SHA1
            //
            Mac hMac = Mac.getInstance(HMAC, PROVIDER_BC);
            Key hMacKey = new SecretKeySpec(secretKey.getEncoded(), HMAC);

            // The stream is taken here so the MAC covers the full layout, with the first 10 bytes
            // still zero.
            result = stream.toByteArray();
            hMac.init(hMacKey);
            // The MAC skips the placeholder and then appends the same serial, platform and id
            // bytes as the parsing constructor.
            hMac.update(result, HMAC_SIZE, result.length - HMAC_SIZE);

            byte[] licNumbytes = Base24Encoding.decode(licenseSerialNum);
            hMac.update(licNumbytes);
            hMac.update(getStringBytes(hardwareId, PSN_SIZE));
            hMac.update((byte) (applicationId >> 8));
            hMac.update((byte) applicationId);
            hMac.update((byte) (vendorId >> 8));
            hMac.update((byte) vendorId);
            byte[] hmacBytes = hMac.doFinal();
            // The first 10 bytes of the 20-byte MAC fill the placeholder at the start of the
            // block.
            System.arraycopy(hmacBytes, 0, result, 0, HMAC_SIZE);

            //
            // Encrypt data
            //
            Cipher aes = Cipher.getInstance(AES_SETTING, PROVIDER_BC);
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            aes.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            // The whole buffer, including the MAC, is encrypted. The result has the same length,
            // 28 bytes plus any custom data.
            result = aes.doFinal(result);
        } catch (IOException e) {
            throw new LicenseException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new LicenseException(e);
        } catch (NoSuchProviderException e) {
            throw new LicenseException(e);
        } catch (InvalidKeyException e) {
            throw new LicenseException(e);
        } catch (NoSuchPaddingException e) {
            throw new LicenseException(e);
        } catch (IllegalBlockSizeException e) {
            throw new LicenseException(e);
        } catch (BadPaddingException e) {
            throw new LicenseException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new LicenseException(e);
        } catch (InvalidLength e) {
            throw new LicenseException(e);
        } catch (InvalidCharacter e) {
            throw new LicenseException(e);
        }

        return result;
    }

    /**
     * @return the activation key string.
     */
    public String getActivationKeyString() {
        // Returns null for keys made with the building constructor.
        return activationKeyString;
    }

    /**
     * @return the licenseFormat
     */
    public byte getLicenseFormat() {
        return licenseFormat;
    }

    /**
     * @return the licenseKeyType
     */
    public byte getLicenseKeyType() {
        return licenseKeyType;
    }

    /**
     * @return the licenseCount
     */
    public int getLicenseCount() {
        return licenseCount;
    }

    /**
     * @return the weekPeriod
     */
    public int getWeekPeriod() {
        return weekPeriod;
    }

    /**
     * @return the deviceLimit
     */
    public byte getDeviceLimit() {
        return deviceLimit;
    }

    /**
     * @return the userLimit
     */
    public byte getUserLimit() {
        return userLimit;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("  Lft: ");
        sb.append(getLicenseFormat());
        sb.append("\n  licenseKeyType: ");
        sb.append(getLicenseKeyType());
        sb.append("\n  licenseCount: ");
        sb.append(licenseCount);
        sb.append("\n  weekPeriod: ");
        sb.append(getWeekPeriod());
        sb.append("\n  deviceLimit: ");
        sb.append(getDeviceLimit());
        sb.append("\n  userLimit: ");
        sb.append(getUserLimit());
        sb.append("\n  nos: ");
        // The expiry line is printed only when a date is set; the month is shown 1-based.
        if (getExpireDate() != null) {
            sb.append("\n  Expiry date (Year/Month/Day): ");
            sb.append(getExpireDate().get(Calendar.YEAR));
            sb.append("/");
            sb.append(getExpireDate().get(Calendar.MONTH) + 1);
            sb.append("/");
            sb.append(getExpireDate().get(Calendar.DAY_OF_MONTH));
        }
        sb.append("\n  distributor: ");
        sb.append(distributor);
        sb.append("\n  certification: ");
        sb.append(certification);
        sb.append("\n  elapsedDays: ");
        sb.append(elapsedDays);
        if (custom != null) {
            sb.append("\n  Custom size: ");
            sb.append(custom.length);
        }
        sb.append("\n");
        return sb.toString();
    }

    /**
     * This method determines whether the activation key value can be used for a
     * specified platform serial number and application ID.
     *
     * @param licFormat
     *            License format
     * @param hwId
     *            Platform serial number
     * @param appId
     *            license ID
     * @return true if the license format differs and the ActivationKey yields
     *         the same application ID and same Platform serial number,
     *         otherwise false.
     * @throws LicenseException
     */
    public boolean isValidFor(final int licFormat, final String hwId,
            final String appId) throws LicenseException {
        if (hwId == null) {
            throw new LicenseException("Platform SN is null");
        }
        if (appId == null) {
            throw new LicenseException("Application ID is null");
        }
        // Returns true only when the format byte differs from this key's and the platform serial
        // matches. The appId argument is compared with the stored license serial number. The
        // format is compared after a byte cast, so 256 matches a stored format of 0.
        return (((byte) licFormat) != getLicenseFormat())
                && hwId.equals(hardwareId)
                && appId.equals(licenseSerialNum);
    }
}
