/*
 * Holds one SNMP trap destination as a serializable bean: whether it is on, where traps go
 * (address, port and community name), and one flag for each of four events sent to it. Every field
 * is an object type that stays null until set, so readers must allow for unset values.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import java.io.Serializable;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;

/**
 * One SNMP trap destination of the device as kept by the host, with the traps sent to it.
 */
public class TrapServer implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Position of this entry among the trap destinations; the bean itself checks neither range nor
     * uniqueness.
     */
    private Integer index;
    /**
     * Whether the destination as a whole is enabled; the four sentFor flags below are separate
     * values and are not cleared by this one.
     */
    private EnabledEnum enableServer;
    private String address;
    private String communityName;
    private Integer port;
    /**
     * Each sentFor flag is its own EnabledEnum, one each for cold start, warm start,
     * authentication failure and printer alert traps.
     */
    private EnabledEnum sentForColdStart;
    private EnabledEnum sentForWarmStart;
    private EnabledEnum sentForAuthFailure;
    private EnabledEnum sentForPrinterAlert;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public EnabledEnum getEnableServer() {
        return enableServer;
    }

    public void setEnableServer(EnabledEnum enableServer) {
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

    public EnabledEnum getSentForColdStart() {
        return sentForColdStart;
    }

    public void setSentForColdStart(EnabledEnum sentForColdStart) {
        this.sentForColdStart = sentForColdStart;
    }

    public EnabledEnum getSentForWarmStart() {
        return sentForWarmStart;
    }

    public void setSentForWarmStart(EnabledEnum sentForWarmStart) {
        this.sentForWarmStart = sentForWarmStart;
    }

    public EnabledEnum getSentForAuthFailure() {
        return sentForAuthFailure;
    }

    public void setSentForAuthFailure(EnabledEnum sentForAuthFailure) {
        this.sentForAuthFailure = sentForAuthFailure;
    }

    public EnabledEnum getSentForPrinterAlert() {
        return sentForPrinterAlert;
    }

    public void setSentForPrinterAlert(EnabledEnum sentForPrinterAlert) {
        this.sentForPrinterAlert = sentForPrinterAlert;
    }
}
