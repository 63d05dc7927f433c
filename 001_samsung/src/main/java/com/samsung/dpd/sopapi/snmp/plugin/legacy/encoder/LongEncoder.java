/*
 * Encoder that reads INTEGER, COUNTER32 or GAUGE32 as a long through toLong and gives null
 * otherwise; decode always writes a Counter32, whatever syntax was read.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class LongEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        if (var != null && (var.getSyntax() == SMIConstants.SYNTAX_INTEGER || var.getSyntax() == SMIConstants.SYNTAX_COUNTER32 || var.getSyntax() == SMIConstants.SYNTAX_GAUGE32)) {
            return var.toLong();
        }
        return null;
    }

    @Override
    public Variable decode(Object value) {
        return new Counter32((Long) value);
    }
}
