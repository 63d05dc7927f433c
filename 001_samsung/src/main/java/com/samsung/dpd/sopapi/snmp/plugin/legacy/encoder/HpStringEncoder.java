/*
 * Encoder that reads an OCTET STRING as US-ASCII text after skipping its first two bytes and turns
 * NUL characters into spaces; decode always throws IllegalStateException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import java.io.UnsupportedEncodingException;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class HpStringEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {

        if (var == null) {
            return null;
        }
        if (var.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
            OctetString octetStringVariable = (OctetString) var;
            try {
                // Skips two leading bytes, e.g. 7 bytes give 5 characters and exactly 2 give "";
                // fewer than 2 bytes make new String throw an IndexOutOfBoundsException.
                String result = new String(octetStringVariable.getValue(), 2, octetStringVariable.length() - 2, "US-ASCII");
                return result.replace('\0', ' ');
            } catch (UnsupportedEncodingException e) {
                return octetStringVariable.toString();
            }
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }

}
