/*
 * Encoder that turns an uptime TimeTicks value into a Calendar set to the moment the count
 * started, using the local clock; decode always throws IllegalStateException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import java.util.Calendar;
import java.util.Date;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class SysUptimeTimeTicksEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        if (var != null && var.getSyntax() == SMIConstants.SYNTAX_TIMETICKS) {
            TimeTicks timeTicksVariable = (TimeTicks) var;
            Calendar cal = Calendar.getInstance();
            // Subtracts elapsed milliseconds from now: e.g. 6000 ticks is 60000 ms, which gives a
            // time one minute ago.
            cal.setTime(new Date(new Date().getTime() - timeTicksVariable.toMilliseconds()));
            return cal;
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
