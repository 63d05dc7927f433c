package com.samsung.dpd.sopapi.snmp;

/**
 * An SNMP error status returned by a device (or a local failure coded the same way).
 */
public class SnmpException extends Exception {
    private final int errorStatus;

    public SnmpException(int errorStatus) {
        super("SNMP error " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
