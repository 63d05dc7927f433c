package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class IntegerEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        // Gauge32 and Counter32 (a marker's life count) are accepted too, since they read as an int.
        if (var != null && (var.getSyntax() == SMIConstants.SYNTAX_INTEGER || var.getSyntax() == SMIConstants.SYNTAX_GAUGE32
                || var.getSyntax() == SMIConstants.SYNTAX_COUNTER32)) {
            return var.toInt();
        }
        return null;
    }

    @Override
    public Variable decode(Object value) {
        // Always writes INTEGER syntax, whatever the source syntax was.
        return new Integer32((Integer) value);
    }
}
