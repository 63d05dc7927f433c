package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.Variable;

/**
 * Converts between SNMP variables and Java values.
 */
public interface Encoder {
    /**
     * Converts an SNMP variable to a Java value; null when the variable does not fit.
     */
    Object encode(Variable var);

    /**
     * Converts a Java value to the SNMP variable to be written.
     */
    Variable decode(Object value);
}
