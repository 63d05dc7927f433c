package com.samsung.dpd.sopapi.device;

/**
 * An attribute name with the value to be set on the device.
 */
public class SetOperationValue {
    private String name;
    private Object value;

    public SetOperationValue() {
    }

    public SetOperationValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
