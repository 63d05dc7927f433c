/*
 * Holds one trap receiver row: an address and a community as strings, plus a Status of VALID or
 * INVALID, all mutable and null until set.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device trap receiver table.
 */
public class TrapReceiver {

    /**
     * Only two states exist; a null status field means neither was set.
     */
    public enum Status {
        VALID,
        INVALID
    }

    private String address;
    private String community;
    private Status status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
