/*
 * Holds one NTP server entry by index, address and port, with value equality so entries can be
 * compared, deduplicated or used as hash keys.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device NTP server table.
 */
public class NtpServer {
    private Integer index;
    private String address;
    private Integer port;

    /**
     * Leaves all three fields null; equals then matches any other all-null entry.
     */
    public NtpServer() {
    }

    public NtpServer(Integer index, String address, Integer port) {
        this.index = index;
        this.address = address;
        this.port = port;
    }

    /**
     * Takes over every field of the given server.
     */
    public void copyFrom(NtpServer other) {
        // Copies the three references from other into this entry, so afterwards this.equals(other)
        // holds; a null other throws NullPointerException.
        this.index = other.index;
        this.address = other.address;
        this.port = other.port;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NtpServer)) return false;
        NtpServer that = (NtpServer) o;
        // Each field is compared null-safely: two nulls match, but a null and a value do not.
        if (index != null ? !index.equals(that.index) : that.index != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        return port != null ? port.equals(that.port) : that.port == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-based hash over the same fields as equals, with a null counting as 0.
        // For example, index 1 with a null address and port gives 1, then 31, then 961.
        int result = index != null ? index.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        return result;
    }
}
