package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;

/**
 * Identifies a device met during a central discovery by its serial number and MAC address, both
 * for a device reported by the remote site and for the saved-device event that follows; two
 * markers are equal when both values are. The resource id is known only from a saved device.
 */
public class CentralDiscoveryDeviceMarker {

    private static final String EVENT_RESOURCE_KEY = "EventResourceKey";

    private final String serialNumber;
    private final String macAddress;
    private final Long deviceResourceId;

    public CentralDiscoveryDeviceMarker(PreliminaryDataCollectionSendableDevice device) {
        this.serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
        this.macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
        this.deviceResourceId = null;
    }

    /**
     * Reads the device carried by the event; the serial number and MAC address properties of the
     * event itself are used when it carries none.
     */
    public CentralDiscoveryDeviceMarker(Event osgiEvent) {
        Object resource = osgiEvent.getProperty(EVENT_RESOURCE_KEY);
        if (resource instanceof IDevice) {
            IDevice device = (IDevice) resource;
            this.serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
            this.macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
            this.deviceResourceId = device.getResourceId();
        } else {
            Object serial = osgiEvent.getProperty(IDeviceProperties.SerialNumber.getId());
            Object mac = osgiEvent.getProperty(IDeviceProperties.MacAddress.getId());
            this.serialNumber = serial instanceof String ? (String) serial : null;
            this.macAddress = mac instanceof String ? (String) mac : null;
            this.deviceResourceId = null;
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CentralDiscoveryDeviceMarker)) {
            return false;
        }
        CentralDiscoveryDeviceMarker other = (CentralDiscoveryDeviceMarker) obj;
        return (serialNumber == null ? other.serialNumber == null : serialNumber.equals(other.serialNumber))
                && (macAddress == null ? other.macAddress == null : macAddress.equals(other.macAddress));
    }

    @Override
    public int hashCode() {
        return 31 * (serialNumber == null ? 0 : serialNumber.hashCode()) + (macAddress == null ? 0 : macAddress.hashCode());
    }
}
