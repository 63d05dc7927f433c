/*
 * Encoder that returns the raw byte array of an OCTET STRING variable and gives null for null or
 * any other syntax; decode always throws IllegalStateException, so it only reads.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class BinaryEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        if (var == null) {
            return null;
        }
        if (var.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
            OctetString octetStringVariable = (OctetString) var;
            return octetStringVariable.getValue();
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }

}
