/*
 * Encoder between OCTET STRING and Java text using UTF-8; when reading, NUL characters become
 * spaces.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import java.io.UnsupportedEncodingException;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class StringEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {

        if (var != null && var.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
            OctetString octetStringVariable = (OctetString) var;
            try {
                // The whole value is decoded; malformed UTF-8 sequences become replacement
                // characters instead of throwing.
                String result = new String(octetStringVariable.getValue(), "UTF8");
                return result.replace('\0', ' ');
            } catch (UnsupportedEncodingException e) {
                return octetStringVariable.toString();
            }
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        try {
            // Any object is written as the UTF-8 bytes of its toString() text, so a null value
            // throws NullPointerException.
            return new OctetString(value.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new OctetString((String) value);
        }
    }
}
