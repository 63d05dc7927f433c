/*
 * Holds the pages printed by one device within one device group at a point in time, as plain
 * fields with getters and setters.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

public class DeviceTotalUsageRecord {

    private Long id;

    private Long deviceId;
    private Long deviceGroupId;
    /**
     * A Long, so null means no value was set; the field has no default count of zero.
     */
    private Long pagesPrinted;
    private Calendar time;

    @SuppressWarnings("unused")
    private int version;

    public DeviceTotalUsageRecord() {}
    /**
     * Fills every field except id and version. id stays null until setId, and the time Calendar is
     * kept by reference as passed.
     */
    public DeviceTotalUsageRecord(Long deviceId, Long deviceGroupId, Long pagesPrinted, Calendar time) {
        this.deviceId = deviceId;
        this.deviceGroupId = deviceGroupId;
        this.pagesPrinted = pagesPrinted;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceDatumId) {
        this.deviceGroupId = deviceDatumId;
    }

    public void setPagesPrinted(Long pagesPrinted) {
        this.pagesPrinted = pagesPrinted;
    }

    public Long getPagesPrinted() {
        return pagesPrinted;
    }

    public Calendar getTime() {
        return time;
    }

    public void setTime(Calendar day) {
        this.time = day;
    }
}
