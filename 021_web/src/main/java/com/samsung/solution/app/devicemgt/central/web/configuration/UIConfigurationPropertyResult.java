/*
 * Holds the configuration outcome of one property as four settable values with no checks; the
 * state and its description are separate strings, and the value is untyped.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

/**
 * The result of configuring one property of a device, as the result screen shows it.
 */
public class UIConfigurationPropertyResult {

    private String descriptorId;
    /**
     * Plain text, not an enum, so any string is accepted.
     */
    private String state;
    private String stateDescription;
    /**
     * Typed as Object so that values of any descriptor type fit; callers must cast when reading.
     */
    private Object descriptorValue;

    public String getDescriptorId() {
        return descriptorId;
    }

    public void setDescriptorId(String descriptorId) {
        this.descriptorId = descriptorId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
    public Object getDescriptorValue() {
        return descriptorValue;
    }

    public void setDescriptorValue(Object descriptorValue) {
        this.descriptorValue = descriptorValue;
    }
}
