package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

/**
 * Firmware update action chosen in the task wizard or for a retry: the device and the firmware file.
 */
public class ActionInfo {

    private Long deviceId;
    private String repositoryName;
    private String name;
    private String version;

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getRepositoryName() {
        return this.repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
