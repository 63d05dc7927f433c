/*
 * Pairs one device with the list of configuration runs on it; the two are set separately and both
 * start as null, so a reader must check each before use.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.util.List;

/**
 * Configuration details of a device: the device and the configuration tasks run on it.
 */
public class ConfigurationDetailModel {

    private DeviceInformation deviceInformation;
    /**
     * Kept as the caller's own list, not a copy.
     */
    private List<TaskInformation> taskInformation;

    public DeviceInformation getDeviceInformation() {
        return deviceInformation;
    }

    public void setDeviceInformation(DeviceInformation deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    public List<TaskInformation> getTaskInformation() {
        return taskInformation;
    }

    public void setTaskInformation(List<TaskInformation> taskInformation) {
        this.taskInformation = taskInformation;
    }
}
