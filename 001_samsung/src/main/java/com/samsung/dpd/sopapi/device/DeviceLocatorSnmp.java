package com.samsung.dpd.sopapi.device;

/**
 * An entity that uniquely identifies the device in the SNMP protocol.
 */
public class DeviceLocatorSnmp extends DeviceLocatorNetwork {
    /**
     * An enumeration of SNMP protocol versions.
     */
    public enum ProtocolVersion {SNMP1, SNMP2}

    private ProtocolVersion protocolVersion;
    private String readCommunityName;
    private String writeCommunityName;

    /**
     * Returns SNMP protocol version.
     *
     * @return SNMP protocol version.
     */
    public ProtocolVersion getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Sets SNMP protocol version.
     *
     * @param protocolVersion SNMP protocol version.
     */
    public void setProtocolVersion(ProtocolVersion protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * Returns read community name.
     *
     * @return read community name.
     */
    public String getReadCommunityName() {
        return readCommunityName;
    }

    /**
     * Sets read community name.
     *
     * @param readCommunityName read community name.
     */
    public void setReadCommunityName(String readCommunityName) {
        this.readCommunityName = readCommunityName;
    }

    /**
     * Returns write community name.
     *
     * @return write community name.
     */
    public String getWriteCommunityName() {
        return writeCommunityName;
    }

    /**
     * Sets write community name.
     *
     * @param writeCommunityName write community name.
     */
    public void setWriteCommunityName(String writeCommunityName) {
        this.writeCommunityName = writeCommunityName;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // Equality covers host, port, version and both community names, so two locators for the
        // same host with different credentials are different devices for attribute batching.
        if (this == obj) return true;
        // Comparing exact classes keeps an SNMPv3 or other subclass from ever equalling this one.
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceLocatorSnmp deviceLocator = (DeviceLocatorSnmp) obj;
        // Host, port and both community names must be non-null here, or this throws
        // NullPointerException.
        if (!getHostName().equals(deviceLocator.getHostName())) return false;
        if (!getPort().equals(deviceLocator.getPort())) return false;
        if (protocolVersion != deviceLocator.protocolVersion) return false;
        if (!readCommunityName.equals(deviceLocator.readCommunityName)) return false;
        //noinspection RedundantIfStatement
        if (!writeCommunityName.equals(deviceLocator.writeCommunityName)) return false;

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Every field must be non-null before hashing; a locator built without a version or
        // community throws here.
        int result = protocolVersion.hashCode();
        // Uses the same fields as equals so equal locators land in the same hash bucket.
        result = 31 * result + getHostName().hashCode();
        result = 31 * result + getPort().hashCode();
        result = 31 * result + readCommunityName.hashCode();
        result = 31 * result + writeCommunityName.hashCode();
        return result;
    }
}
