/*
 * Passes OBJECT IDENTIFIER variables through in both directions: encode returns the same Variable
 * object, or null for any other syntax, and decode only casts.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class ObjectIdentifierEncoder implements Encoder {
    @Override
    public Object encode(Variable var) {
        if (var.getSyntax() == SMIConstants.SYNTAX_OBJECT_IDENTIFIER) {
            return var;
        }
        return null;
    }

    @Override
    public Variable decode(Object value) {
        return (Variable) value;
    }
}
