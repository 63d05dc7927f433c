package com.samsung.dpd.sopapi.attributes;

import org.snmp4j.smi.OID;

/**
 * One row of the Host Resources MIB device table: the device index and its type OID.
 */
public class DeviceInfo {
    private Integer deviceIndex;
    private OID deviceType;

    public Integer getDeviceIndex() {
        return deviceIndex;
    }

    public void setDeviceIndex(Integer deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public OID getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(OID deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns the device type OID in dotted form, or null when not known.
     */
    public String getDeviceTypeOID() {
        return deviceType == null ? null : deviceType.toString();
    }
}
