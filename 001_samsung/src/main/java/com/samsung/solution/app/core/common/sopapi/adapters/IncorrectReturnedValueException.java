package com.samsung.solution.app.core.common.sopapi.adapters;

import net.obsalio.devicemanagement.DeviceManagementException;

/**
 * Thrown when the device returns a value of another type than the adapter expects.
 */
public class IncorrectReturnedValueException extends DeviceManagementException {
    public IncorrectReturnedValueException(String message) {
        super(null, DeviceManagementExceptionCode.UnsupportedProperty, message);
    }
}
