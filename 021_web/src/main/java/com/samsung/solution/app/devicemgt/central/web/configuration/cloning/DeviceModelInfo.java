/*
 * Groups device ids under one model name and the resource id of its model group. The cloning
 * service builds one per model, so devices of the same model collect in a single entry.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration.cloning;

import java.util.Collection;

/**
 * Container with info about devices inside model group. Uses for cloning (upload device data)
 */
public class DeviceModelInfo {
    private String modelName;
    private Long modelGroupId;
    private Collection<Long> devices;

    public Long getModelGroupId() {
        return modelGroupId;
    }

    public void setModelGroupId(Long modelGroupId) {
        this.modelGroupId = modelGroupId;
    }

    public void setDevices(Collection<Long> devices) {
        this.devices = devices;
    }

    public Collection<Long> getDevices() {
        return devices;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Appends to the collection given to the constructor or to setDevices, so that collection must
     * be non-null and modifiable.
     */
    public void addDevice(Long deviceId) {
        devices.add(deviceId);
    }

    /**
     * Keeps the passed collection itself, so later addDevice calls also change the caller's
     * collection.
     */
    public DeviceModelInfo(String modelName, Long modelGroupId, Collection<Long> deviceIds) {
        this.modelName = modelName;
        this.modelGroupId = modelGroupId;
        this.devices = deviceIds;

    }
}
