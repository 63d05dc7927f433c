/*
 * Holds one SNMP community row as a mutable bean: a name, an Enabled switch and a
 * SnmpCommunityAccessPermission value, each null until its setter runs.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device SNMP community table.
 */
public class SnmpCommunity {
    /**
     * Setters store values as given with no check, so a field that was never set reads back as
     * null.
     */
    private String name;
    private Enabled enabled;
    private SnmpCommunityAccessPermission accessPermission;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Enabled getEnabled() {
        return enabled;
    }

    public void setEnabled(Enabled enabled) {
        this.enabled = enabled;
    }

    public SnmpCommunityAccessPermission getAccessPermission() {
        return accessPermission;
    }

    public void setAccessPermission(SnmpCommunityAccessPermission accessPermission) {
        this.accessPermission = accessPermission;
    }
}
