/*
 * Converts between the DateAndTime byte layout and text. encode reads a big-endian year and
 * single-byte fields into formatted text; decode parses fixed character positions back into eight
 * bytes. Decoding never produces deci-seconds or a UTC offset, so an 11-byte value that is read
 * and written back loses its offset.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * Converts the SNMPv2-TC DateAndTime octet string (8 or 11 bytes) to text
 * "yyyy-MM-dd HH:mm:ss" (followed by "+hhmm"/"-hhmm" when the device gives its UTC offset), and
 * text starting with "yyyy-MM-dd HH:mm" back to an 8-byte DateAndTime.
 */
public class DateAndTimeEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        // A null variable or one that is not an octet string gives null.
        if (var == null || var.getSyntax() != SMIConstants.SYNTAX_OCTET_STRING) {
            return null;
        }
        byte[] bytes = ((OctetString) var).getValue();
        // Any other byte length gives null instead of an exception.
        if (bytes.length != 8 && bytes.length != 11) {
            return null;
        }
        // The year is two bytes, big-endian; for example 0x07 0xE8 gives 2024.
        int year = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        StringBuilder result = new StringBuilder(String.format("%04d-%02d-%02d %02d:%02d:%02d",
                year, bytes[2] & 0xFF, bytes[3] & 0xFF, bytes[4] & 0xFF, bytes[5] & 0xFF, bytes[6] & 0xFF));
        // Byte 7 (deci-seconds) is skipped. Byte 8 is the sign character and bytes 9 and 10 are
        // the offset hours and minutes, so '+', 5, 30 gives "+0530".
        if (bytes.length == 11) {
            result.append((char) bytes[8]).append(String.format("%02d%02d", bytes[9] & 0xFF, bytes[10] & 0xFF));
        }
        return result.toString();
    }

    @Override
    public Variable decode(Object value) {
        // Positions are fixed, so text shorter than 16 characters or with non-digits there throws
        // from substring or parseInt.
        String text = value.toString().trim();
        int year = Integer.parseInt(text.substring(0, 4));
        int month = Integer.parseInt(text.substring(5, 7));
        int day = Integer.parseInt(text.substring(8, 10));
        int hour = Integer.parseInt(text.substring(11, 13));
        int minute = Integer.parseInt(text.substring(14, 16));
        int second = 0;
        // Seconds are read only when present; "2024-03-05 14:07" gives second 0.
        if (text.length() >= 19 && text.charAt(16) == ':') {
            second = Integer.parseInt(text.substring(17, 19));
        }
        // The year is split into its high and low byte, and the last byte (deci-seconds) is always
        // 0.
        byte[] bytes = new byte[]{(byte) (year >> 8), (byte) year, (byte) month, (byte) day,
                (byte) hour, (byte) minute, (byte) second, 0};
        return new OctetString(bytes);
    }
}
