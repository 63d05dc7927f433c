/*
 * Generates a device serial number on first start and stores it in the internal system
 * configuration, and converts byte arrays to hex text. initSystemConfiguration reads the key
 * "device.serialNumber" through the factory's internal configuration and writes a new value only
 * when none is stored yet.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solutions.xoah.spireq.central.localapi.configuration.InternalSystemConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.osgi.service.log.LogService;

/**
 * InitSystemConfiguration.
 */
public abstract class InitSystemConfiguration {

    /**
     * Indexed by a 4-bit nibble value, 0 to 15, so every lookup below stays in range.
     */
    private static final byte[] HEX_CHAR_TABLE = {
            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
    };

    /**
     * @param raw
     * @return encodedString.
     */
    public static String getHexString(final byte[] raw)
            throws UnsupportedEncodingException {

        // Each input byte yields two characters, so the output is exactly twice the input length;
        // a null array throws NullPointerException here.
        final byte[] hex = new byte[2 * raw.length];
        int index = 0;

        for (final byte b : raw) {
            // Masking with 0xFF turns a negative byte into 0 to 255 before shifting, e.g. (byte)
            // 0xAF gives 175, then nibbles 10 and 15.
            final int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }

        return new String(hex, "ASCII");
    }

    /**
     * init system configuration
     */
    public static void initSystemConfiguration(final LogService logService_p,
            final InternalConfigurationServiceFactory internalConfigurationServiceFactory_p) {

        // A missing factory or configuration silently skips initialisation.
        if (internalConfigurationServiceFactory_p != null) {
            final InternalSystemConfiguration internalSystemConfiguration = internalConfigurationServiceFactory_p.getInternalConfig();
            if (internalSystemConfiguration != null) {
                /*
                 * Initialize serialNumber
                 */
                String serialNumber = internalSystemConfiguration.get("device.serialNumber");
                if (serialNumber == null) {
                    try {
                        serialNumber = UUID.randomUUID().toString().toUpperCase();
                        // shaHex returns 40 hex characters, whose Base64 form is 56 characters
                        // long, so the 16-character substring below cannot go out of range.
                        final String strDigest = DigestUtils.shaHex(serialNumber);
                        final String base64Encoded = new String(Base64.encodeBase64(strDigest.getBytes()));
                        serialNumber = base64Encoded.substring(0, 16);
                        serialNumber = serialNumber.toUpperCase();
                        internalSystemConfiguration.put("device.serialNumber", serialNumber);
                        // Reads the value back from storage so the log shows what was actually
                        // saved.
                        final String devSerialNumber = internalSystemConfiguration.get("device.serialNumber");
                        logService_p.log(LogService.LOG_DEBUG, "InitSystemConfiguration(initSystemConfiguration): serialNumber: " + devSerialNumber);
                    } catch (final Exception e) {
                        // Any failure is only logged, leaving the key unset so a later call can
                        // try again.
                        e.printStackTrace();
                        logService_p.log(LogService.LOG_ERROR, "InitSystemConfiguration(initSystemConfiguration): exception msg: " + e.getMessage());
                    }
                }
            }
        }
    }
}
