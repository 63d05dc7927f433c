/*
 * Packs one discovery outcome. The first constructor records a found device locator, and the
 * second records a host and the exception its probing raised. Each constructor nulls the fields
 * that belong to the other kind of result.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;

/**
 * One result of a discovery: either a found device, or a host whose probing failed.
 */
final class DiscoveryResult {
    private final DeviceLocator deviceLocator;
    private final String host;
    private final Throwable exception;

    DiscoveryResult(DeviceLocator deviceLocator) {
        this.deviceLocator = deviceLocator;
        this.host = null;
        this.exception = null;
    }

    DiscoveryResult(String host, Throwable exception) {
        this.deviceLocator = null;
        this.host = host;
        this.exception = exception;
    }

    DeviceLocator getDeviceLocator() {
        return deviceLocator;
    }

    String getHost() {
        return host;
    }

    Throwable getException() {
        return exception;
    }
}
