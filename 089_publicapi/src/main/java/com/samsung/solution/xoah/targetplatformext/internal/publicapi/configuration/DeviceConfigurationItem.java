package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.io.Serializable;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;

/**
 * The value of one configuration item of a device, as shown and edited in the configuration
 * screens; supported tells whether the device has the item, action whether it is a device action
 * rather than a value.
 */
public class DeviceConfigurationItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private Object data;

    private EnabledEnum supported = EnabledEnum.Supported;

    private boolean action;

    public DeviceConfigurationItem() {
    }

    public DeviceConfigurationItem(String id, Object data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public EnabledEnum getSupported() {
        return supported;
    }

    public void setSupported(EnabledEnum supported) {
        this.supported = supported;
    }

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }
}
