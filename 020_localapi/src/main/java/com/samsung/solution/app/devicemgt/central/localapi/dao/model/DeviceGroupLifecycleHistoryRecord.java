/*
 * Holds one deletion event for a device group: the group id, its parent group id and the deletion
 * time.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

public class DeviceGroupLifecycleHistoryRecord {
    private Long id;
    private Long deviceGroupId;
    private Long deviceGroupParentId;
    private Calendar deletedTime;

    /**
     * Leaves all four fields null, so values then come only through the setters.
     */
    public DeviceGroupLifecycleHistoryRecord() {}

    /**
     * Fills every field except id, which stays null until setId is called.
     */
    public DeviceGroupLifecycleHistoryRecord(Long deviceGroupId, Long deviceGroupParentId, Calendar deletedTime) {
        this.deviceGroupId = deviceGroupId;
        this.deviceGroupParentId = deviceGroupParentId;
        this.deletedTime = deletedTime;
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceDatumId) {
        this.deviceGroupId = deviceDatumId;
    }

    public Long getDeviceGroupParentId() {
        return deviceGroupParentId;
    }

    public void setDeviceGroupParentId(Long deviceGroupParentId) {
        this.deviceGroupParentId = deviceGroupParentId;
    }

    public Calendar getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(Calendar day) {
        this.deletedTime = day;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
