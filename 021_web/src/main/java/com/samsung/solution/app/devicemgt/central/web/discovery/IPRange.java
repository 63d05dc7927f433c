/*
 * Holds one address range as two strings and can be built empty or from either of two range types,
 * each constructor copying that range's start and end address.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import net.obsalio.devicemanagement.types.IpRange;

/**
 * An address range of a discovery as the discovery screen shows it.
 */
public class IPRange {

    private String fromIP;
    private String toIP;

    /**
     * Leaves both addresses null until the setters fill them.
     */
    public IPRange() {
    }

    public IPRange(IpRange range) {
        this.fromIP = range.getFromAddress();
        this.toIP = range.getToAddress();
    }

    /**
     * Takes the local API's class of the same simple name, so it has to be written with its full
     * package name.
     */
    public IPRange(com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange range) {
        this.fromIP = range.getFromIP();
        this.toIP = range.getToIP();
    }

    public String getFromIP() {
        return fromIP;
    }

    public void setFromIP(String fromIP) {
        this.fromIP = fromIP;
    }

    public String getToIP() {
        return toIP;
    }

    public void setToIP(String toIP) {
        this.toIP = toIP;
    }
}
