/*
 * Holds a count of printed pages for one device within one device group on one day, as plain
 * fields with getters and setters.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

public class DeviceGroupUsageDayRecord {

    private Long id;

    private Long deviceId;
    private Long deviceGroupId;
    private Long pagesPrinted;
    private Calendar day;

    public DeviceGroupUsageDayRecord() {}
    /**
     * Sets every field except id, which stays null until setId. The day Calendar is stored by
     * reference, so later changes to that object show through getDay.
     */
    public DeviceGroupUsageDayRecord(Long deviceId, Long deviceGroupId, Long pagesPrinted, Calendar day) {
        this.deviceId = deviceId;
        this.deviceGroupId = deviceGroupId;
        this.pagesPrinted = pagesPrinted;
        this.day = day;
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

    public Calendar getDay() {
        return day;
    }

    public void setDay(Calendar day) {
        this.day = day;
    }
}
