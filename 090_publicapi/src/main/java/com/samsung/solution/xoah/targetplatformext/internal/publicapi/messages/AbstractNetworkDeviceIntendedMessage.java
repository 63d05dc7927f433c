package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Base of the messages about a device on the network, addressed by its IP address.
 */
public abstract class AbstractNetworkDeviceIntendedMessage extends AbstractMessage {

    private String deviceIpAddress;

    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }

    public void setDeviceIpAddress(String deviceIpAddress) {
        this.deviceIpAddress = deviceIpAddress;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", deviceIpAddress: ");
        buffer.append(deviceIpAddress);
        return buffer.toString();
    }
}
