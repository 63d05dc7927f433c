/*
 * Encoder that maps an INTEGER to a SubUnitStatus from its low three bits; null or any other
 * syntax gives null, and decode always throws IllegalStateException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import com.samsung.dpd.sopapi.attributes.SubUnitStatus;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class SubUnitStatusEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        if (var == null || var.getSyntax() != SMIConstants.SYNTAX_INTEGER) {
            return null;
        }
        // Higher bits are masked away: e.g. 12 (binary 1100) becomes 4, AVAILABLE_AND_ACTIVE,
        // while 7 reaches the default and gives null.
        int value = var.toInt() & 7;
        switch (value) {
            case 0:
                return SubUnitStatus.AVAILABLE_AND_IDLE;
            case 1:
                return SubUnitStatus.UNAVAILABLE_AND_ONREQUEST;
            case 2:
                return SubUnitStatus.AVAILABLE_AND_STANDBY;
            case 3:
                return SubUnitStatus.UNAVAILABLE_BECAUSE_BROKEN;
            case 4:
                return SubUnitStatus.AVAILABLE_AND_ACTIVE;
            case 5:
                return SubUnitStatus.UNKNOWN;
            case 6:
                return SubUnitStatus.AVAILABLE_AND_BUSY;
            default:
                return null;
        }
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
