package com.samsung.dpd.sopapi.device;

import java.net.ConnectException;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;

/**
 * A named attribute of a device; its value is read from the device on demand.
 */
public interface Attribute<T> {
    /**
     * Returns the attribute value, reading it from the device if not read yet.
     *
     * @return attribute value
     * @throws ConnectException        when the device can not be reached
     * @throws AuthenticationException when the device refuses the credentials
     */
    T getValue() throws ConnectException, AuthenticationException;

    /**
     * Reads the attribute if not read yet and tells why reading failed.
     *
     * @return the failure as a connection error, or null when the value was read
     */
    DeviceManagementException getFailure();
}
