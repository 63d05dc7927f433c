package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;

/**
 * Receives the devices a discovery finds.
 */
public interface DiscoveryListener {
    /**
     * A device answered; the locator gives the way it answered.
     */
    void newDeviceFound(DeviceLocator deviceLocator);

    /**
     * Probing the host failed with the given exception.
     */
    void newDeviceFoundException(String host, Throwable exception);
}
