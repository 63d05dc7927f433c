/*
 * Groups the read and write community strings used for SNMP v1 and v2 access to a device. It does
 * not extend AbstractMessage, so it has no id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * SNMP v1/v2 settings of a device: its read and write communities.
 */
public class SnmpV12SettingsContainer {

    private String snmpReadCommunity;
    private String snmpWriteCommunity;

    /**
     * Leaves both communities null until they are set.
     */
    public SnmpV12SettingsContainer() {
    }

    /**
     * Takes the read community first, then the write community. Swapping them compiles, because
     * both are Strings.
     */
    public SnmpV12SettingsContainer(String snmpReadCommunity, String snmpWriteCommunity) {
        this.snmpReadCommunity = snmpReadCommunity;
        this.snmpWriteCommunity = snmpWriteCommunity;
    }

    public String getSnmpReadCommunity() {
        return snmpReadCommunity;
    }

    public void setSnmpReadCommunity(String snmpReadCommunity) {
        this.snmpReadCommunity = snmpReadCommunity;
    }

    public String getSnmpWriteCommunity() {
        return snmpWriteCommunity;
    }

    public void setSnmpWriteCommunity(String snmpWriteCommunity) {
        this.snmpWriteCommunity = snmpWriteCommunity;
    }
}
