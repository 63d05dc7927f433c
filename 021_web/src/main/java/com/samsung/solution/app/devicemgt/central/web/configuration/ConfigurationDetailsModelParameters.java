/*
 * Names one device and one configuration task by their ids; both are boxed Longs and stay null
 * until set.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

/**
 * The device and task whose configured properties are shown.
 */
public class ConfigurationDetailsModelParameters {

    private Long deviceId;
    private Long taskId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
