package com.samsung.solution.app.devicemgt.central.localapi.model;

/**
 * Summary of a device group: id, name, type and number of devices.
 */
public class DeviceGroupInfo {

    private Long id;
    private String name;
    private String type;
    private long deviceCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(long deviceCount) {
        this.deviceCount = deviceCount;
    }
}
