/*
 * Represents one lazily read device attribute holding its locator and name; on first access it
 * asks its owning session to load it, which may fill many queued attributes at once. Load failures
 * are stored as exception objects in value and turned back into thrown or returned errors here.
 */
package com.samsung.dpd.sopapi.device.impl;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;

import java.net.ConnectException;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;

public final class AttributeImplementation implements Attribute {
    final DeviceLocator deviceLocator;
    final String name;
    volatile Object value;
    /**
     * Written after value by the session, so a thread that sees true also sees the stored value.
     */
    volatile boolean valued = false;

    private final DeviceSessionImplementation deviceSession;

    AttributeImplementation(DeviceSessionImplementation deviceSession,
                            DeviceLocator deviceLocator,
                            String name) {
        this.deviceLocator = deviceLocator;
        this.deviceSession = deviceSession;
        this.name = name;
    }

    @Override
    public Object getValue() throws ConnectException, AuthenticationException {
        deviceSession.requestAttributeValue(this);
        if (value instanceof ConnectException)
            throw (ConnectException) value;
        else if (value instanceof AuthenticationException)
            throw (AuthenticationException) value;
        // Other values, including null or other exception types, are returned unchanged.
        return value;
    }

    @Override
    public DeviceManagementException getFailure() {
        deviceSession.requestAttributeValue(this);
        Object loaded = value;
        if (loaded instanceof ConnectException || loaded instanceof AuthenticationException) {
            Exception cause = (Exception) loaded;
            return new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                    "Cannot read attribute " + name + ": " + cause, cause);
        }
        return null;
    }
}
