/*
 * Encoder that returns a TimeTicks value as elapsed milliseconds, e.g. 250 ticks gives 2500; null
 * or any other syntax gives null, and decode always throws IllegalStateException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class TimeTicksEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        if (var != null && var.getSyntax() == SMIConstants.SYNTAX_TIMETICKS) {
            TimeTicks timeTicksVariable = (TimeTicks) var;
            return timeTicksVariable.toMilliseconds();
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
