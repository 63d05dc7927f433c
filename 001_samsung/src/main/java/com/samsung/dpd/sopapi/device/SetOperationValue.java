package com.samsung.dpd.sopapi.device;

/**
 * An attribute name with the value to be set on the device.
 */
public class SetOperationValue {
    private final String name;
    private final Object value;

    public SetOperationValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
