/*
 * Builds and parses a 52-byte activation request. It holds a format byte, a zero-padded 16-byte
 * platform serial, a 24-byte decoded license serial, one random alignment byte and a 10-byte
 * truncated HMAC-SHA1. The building constructor stores the values and calls createLicenseInfoBin
 * to lay out the bytes and append the MAC. The parsing constructor calls parseBin to read the
 * fields back, and it rejects the data when the recomputed MAC differs. In both directions the MAC
 * covers the first ACT_REQ_SIZE bytes plus the application and vendor ids as two big-endian bytes
 * each, so the ids are bound to the request without being stored in it.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.dpd.syncthru.eam.par.Base24Encoding;
import com.samsung.dpd.syncthru.eam.par.InvalidCharacter;
import com.samsung.dpd.syncthru.eam.par.InvalidLength;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generate/parse Activation Request binary format and provide access to its actual data: LFT, platform serial number,
 * license serial number.
 */
public class ActivationRequest {

    static public final int LFT_SIZE = 1;
    static public final int PSN_SIZE = 16;
    static public final int LSN_SIZE = 24;
    static public final int ALIGN_SIZE = 1;
    public final byte[] alignment;
    /**
     * Works out to 42 bytes, so ACT_REQ_BIN_SIZE is 52 with the MAC appended at offset 42.
     */
    static public final int ACT_REQ_SIZE = LFT_SIZE + PSN_SIZE + LSN_SIZE + ALIGN_SIZE;

    /**
     * This is also imported by ActivationKey, where the same 10-byte truncation serves as that
     * block's prefix.
     */
    static public final int HMAC_SIZE = 10;
    static public final int ACT_REQ_BIN_SIZE = ACT_REQ_SIZE + HMAC_SIZE;

    // security settings
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    private static final String HMAC = "HmacSHA1";

    /*
     * This naming has a special meaning (this name specify one byte per char)
     */
    private static final String ENCODING = "csISOLatin1";

    /* License format type */
    private byte lft;
    /* Platform serial number */
    private String psn;
    /* License serial number */
    private String lsn;
    private SecretKey secretKey;
    /* License information binary data. binary data contains encoded: lsn. psn. lft */
    private byte[] licenseReqBin;
    private final int applicationId;
    private final int vendorId;

    public int getVendorId() {
        return vendorId;
    }

    public int getApplicationId() {
        return applicationId;
    }

    /**
     * Create ActivationRequest.
     *
     * @param lft
     *            License format type
     * @param psn
     *            platform serial number
     * @param lsn
     *            license serial number
     * @param vendId
     *            Vendor Id
     * @param appId
     *            Application Service Id
     * @param secretKey
     * @throws IOException
     * @throws InvalidCharacter
     * @throws InvalidLength
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidKeyException
     */
    public ActivationRequest(final byte lft, final String psn, final String lsn, final int vendId,
            final int appId, final SecretKey secretKey)
            throws IOException, InvalidLength, InvalidCharacter, NoSuchProviderException, NoSuchAlgorithmException,
            InvalidKeyException {
        this.lft = lft;
        this.psn = psn;
        this.lsn = lsn;
        this.secretKey = secretKey;
        this.applicationId = appId;
        this.vendorId = vendId;
        // The alignment byte is randomised before createLicenseInfoBin runs, because that method
        // writes it into the binary and the MAC.
        alignment  = new byte[ALIGN_SIZE];
        Random random = new Random();
        random.nextBytes(alignment);

        createLicenseInfoBin();
    }

    /**
     * Create ActivationRequest.
     *
     * @param licenseReqBin
     *            binary data Contains: lsn. psn. lft
     * @param vendId
     *            Vendor Id
     * @param appId
     *            Application Service Id
     * @param secretKey
     */
    public ActivationRequest(final byte[] licenseReqBin, final int vendId,
            final int appId, final SecretKey secretKey) {
        this.licenseReqBin = licenseReqBin;
        this.applicationId = appId;
        this.vendorId = vendId;
        this.secretKey = secretKey;
        // The array is allocated before parseBin so that parseBin can copy the stored alignment
        // byte into it.
        this.alignment = new byte[ALIGN_SIZE];
        parseBin(this.licenseReqBin, vendId, appId);
    }

    /**
     * @return License format
     */
    public byte getLft() {
        return lft;
    }

    /**
     * @return platform serial number
     */
    public String getPsn() {
        return psn;
    }

    /**
     * @return License serial number
     */
    public String getLsn() {
        return lsn;
    }

    /**
     * @return secretKey
     */
    public SecretKey getSecretKey() {
        return secretKey;
    }

    /**
     * @return licenseReqBin
     */
    public byte[] getLicenseReqBin() {
        return licenseReqBin;
    }

    /**
     * Zero-pads src to reqBlockSize. A source longer than the block makes arraycopy throw
     * IndexOutOfBoundsException, so the platform serial must encode to at most 16 bytes.
     */
    private byte[] getBlockToWrite(final byte[] src, final int reqBlockSize) {
        byte[] block = new byte[reqBlockSize];
        Arrays.fill(block, (byte)0);

        System.arraycopy(src, 0, block, 0, src.length);
        return block;
    }

    private void createLicenseInfoBin() throws IOException, InvalidLength, InvalidCharacter,
            NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        outputStream.write(lft);
        outputStream.write(getBlockToWrite(psn.getBytes(ENCODING), PSN_SIZE));

        // The license serial must decode to exactly 24 bytes; otherwise the request is rejected
        // with IllegalArgumentException.
        byte[] lsnBytes = Base24Encoding.decode(this.lsn);
        if(lsnBytes.length != LSN_SIZE) {
            throw new IllegalArgumentException("Invalid license number length.");
        }
        outputStream.write(lsnBytes);
        outputStream.write(alignment);

        Mac hMac = Mac.getInstance(HMAC, "BC");
        Key hMacKey = new SecretKeySpec(secretKey.getEncoded(), HMAC);

        hMac.init(hMacKey);

        // The MAC covers the 42 bytes written so far, followed by the ids' low 16 bits, high byte
        // first. parseBin repeats this order.
        hMac.update(outputStream.toByteArray());
        hMac.update((byte)(applicationId >> 8));
        hMac.update((byte)applicationId );

        hMac.update((byte)(vendorId >> 8));
        hMac.update((byte)vendorId );

        byte[] hmacBytes = hMac.doFinal();
        // Only the first 10 of the 20 MAC bytes are appended, giving 52 bytes in total.
        outputStream.write(hmacBytes, 0, HMAC_SIZE);

        licenseReqBin = outputStream.toByteArray();
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. For example, 0x3A becomes
     * "3a".
     */
    private static String asHex(byte[] buf) {
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i) {
              chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
              chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
          }
        return new String(chars);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("  Lft: ");
        sb.append(this.lft);
        sb.append("\n  Psn: ");
        sb.append(this.psn);
        sb.append("\n  License number: ");
        sb.append(this.lsn);
        sb.append("\n secret key: ");
        sb.append(asHex(secretKey.getEncoded()));
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Stops at the first zero byte, which undoes the padding from getBlockToWrite. For example,
     * "AB" followed by 14 zeros returns "AB", and a block with no zero keeps all 16 bytes.
     */
    private String getString(final byte[] src, final int offset, final int length)
    throws UnsupportedEncodingException {
        int tempLen = length;
        for ( int i = offset; i < offset + length; ++i) {
            if (src[i] == 0) {
                tempLen = i - offset;
                break;
            }
        }
        return new String(src, offset, tempLen, ENCODING);
    }

    /**
     * The input must hold at least 52 bytes. Any failure, including a short or null array, a bad
     * serial or a MAC mismatch, is logged at level 1 and rethrown as IllegalArgumentException from
     * the constructor.
     */
    private void parseBin(final byte[] licReqBin, final int vendId, final int appId) {
        try {
            int index = 0;
            lft = licReqBin[index++];
            psn = getString(licReqBin, index, PSN_SIZE);
            index += PSN_SIZE;
            byte[] lsnBytes = new byte[LSN_SIZE];
            System.arraycopy(licReqBin, index, lsnBytes, 0, LSN_SIZE);
            this.lsn = Base24Encoding.encode(lsnBytes);
            index += LSN_SIZE;
            System.arraycopy(licReqBin, index, alignment, 0, alignment.length);
            index += alignment.length;

            Mac hMac = Mac.getInstance(HMAC, "BC");
            Key hMacKey = new SecretKeySpec(secretKey.getEncoded(), HMAC);

            hMac.init(hMacKey);
            // The MAC is recomputed over the first 42 bytes and compared with the 10 bytes found
            // at offset 42.
            hMac.update(licReqBin, 0, ACT_REQ_SIZE);
            hMac.update((byte)(appId >> 8));
            hMac.update((byte)appId );
            hMac.update((byte)(vendId >> 8));
            hMac.update((byte)vendId );

            byte[] hmacBytes = new byte[HMAC_SIZE];
            System.arraycopy(hMac.doFinal(), 0, hmacBytes, 0, HMAC_SIZE);

            byte[] hmacMsg = new byte[HMAC_SIZE];
            System.arraycopy(licReqBin, index, hmacMsg, 0, HMAC_SIZE);
            if (!Arrays.equals(hmacMsg, hmacBytes)) {
                throw new IllegalArgumentException("Message validation failed ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // level 1: error
            IpcConstants.getLogService().log(1, "ActicationRequest msg: " + e.getMessage(), e);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Protected from a null object.
     *
     * @param x
     *            object to compare
     * @param y
     *            object to compare
     * @return true if both are null or equal
     */
    public static boolean bothNullOrEqual(final Object x, final Object y) {
        return (x == null) ? (y == null) : x.equals(y);
    }

    @Override
    public boolean equals(final Object obj) {
        // For null or a different class, this falls back to Object.equals, which is identity
        // comparison.
        if ((obj == null) || !obj.getClass().equals(getClass())) {
            return super.equals(obj);
        }
        ActivationRequest that = (ActivationRequest) obj;
        // Only the format, both serials and the key are compared; the alignment byte and the ids
        // are ignored.
        return (this.lft == that.lft)
               && bothNullOrEqual(this.lsn, that.lsn)
               && bothNullOrEqual(this.psn, that.psn)
               && bothNullOrEqual(this.secretKey, that.secretKey);
    }

    @Override
    public int hashCode() {
        // This sums the hashes of the same four fields that equals compares, so equal requests get
        // equal hashes.
        int hash = 23;
        hash += this.lft;
        hash += (secretKey == null) ? 0 : secretKey.hashCode();
        hash += this.lsn.hashCode();
        hash += this.psn.hashCode();
        return hash;
    }
}
