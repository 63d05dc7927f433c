/*
 * Encoder that formats an OCTET STRING as colon-separated, uppercase two-digit hex pairs; null or
 * any other syntax gives null, and decode always throws IllegalStateException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class MacAddressEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {


        if (var != null && var.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
            OctetString octetStringVariable = (OctetString) var;
            byte[] bytes = octetStringVariable.getValue();

            // Returning early keeps the substring below from using length -1.
            if (bytes.length == 0) {
                return "";
            }

            StringBuffer result = new StringBuffer();
            for (byte b : bytes) {
                // For a Byte, %02X prints the unsigned value, so bytes 0x00, 0x1A, 0xFF become
                // "00:1A:FF:" before the last colon is cut.
                result.append(String.format("%02X", b));
                result.append(':');
            }
            return result.substring(0, result.length() - 1);
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }


}
