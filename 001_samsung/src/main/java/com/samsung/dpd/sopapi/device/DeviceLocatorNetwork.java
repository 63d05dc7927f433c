package com.samsung.dpd.sopapi.device;

/**
 * A device reachable over the network by host name and port.
 */
public abstract class DeviceLocatorNetwork extends DeviceLocator {
    private String hostName;
    private Integer port = 161;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Returns the SNMP port, 161 unless set otherwise.
     */
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
