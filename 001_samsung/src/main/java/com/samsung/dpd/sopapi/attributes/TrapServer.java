/*
 * Holds one SNMP trap destination row as a mutable bean. It has an Integer index, an Enabled
 * switch for the destination, and the destination's address, community name and port. It also has
 * four Enabled switches, one per trap kind: authentication failure, cold start, printer alert and
 * warm start.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device SNMP trap destination table.
 */
public class TrapServer {
    /**
     * Boxed Integers let index and port stay null until set. Unlike DeviceLocatorNetwork, no port
     * default is applied here, so an unset port reads as null rather than 161.
     */
    private Integer index;
    private Enabled enableServer;
    private String address;
    private String communityName;
    private Integer port;
    /**
     * Each sentFor flag is stored independently of enableServer; this bean does not tie them
     * together, so any rule linking them lives with the caller.
     */
    private Enabled sentForAuthFailure;
    private Enabled sentForColdStart;
    private Enabled sentForPrinterAlert;
    private Enabled sentForWarmStart;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Enabled getEnableServer() {
        return enableServer;
    }

    public void setEnableServer(Enabled enableServer) {
        this.enableServer = enableServer;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Enabled getSentForAuthFailure() {
        return sentForAuthFailure;
    }

    public void setSentForAuthFailure(Enabled sentForAuthFailure) {
        this.sentForAuthFailure = sentForAuthFailure;
    }

    public Enabled getSentForColdStart() {
        return sentForColdStart;
    }

    public void setSentForColdStart(Enabled sentForColdStart) {
        this.sentForColdStart = sentForColdStart;
    }

    public Enabled getSentForPrinterAlert() {
        return sentForPrinterAlert;
    }

    public void setSentForPrinterAlert(Enabled sentForPrinterAlert) {
        this.sentForPrinterAlert = sentForPrinterAlert;
    }

    public Enabled getSentForWarmStart() {
        return sentForWarmStart;
    }

    public void setSentForWarmStart(Enabled sentForWarmStart) {
        this.sentForWarmStart = sentForWarmStart;
    }
}
