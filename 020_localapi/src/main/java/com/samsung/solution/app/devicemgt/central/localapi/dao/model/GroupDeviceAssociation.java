package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

/**
 * The stored link between a device and a device group it belongs to.
 */
public class GroupDeviceAssociation {

    private Long deviceId;

    private Long groupId;

    public GroupDeviceAssociation() {
    }

    public GroupDeviceAssociation(Long deviceId, Long groupId) {
        this.deviceId = deviceId;
        this.groupId = groupId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
