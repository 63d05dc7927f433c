/*
 * Holds a count of printed pages for one device within one device group for one month, with the
 * same fields as the day record apart from month.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

public class DeviceGroupUsageMonthRecord {

    private Long id;

    private Long deviceId;
    private Long deviceGroupId;
    private Long pagesPrinted;
    private Calendar month;

    public DeviceGroupUsageMonthRecord() {}
    /**
     * Leaves id null for setId. The month Calendar is kept by reference as passed and is not
     * truncated to the start of the month here.
     */
    public DeviceGroupUsageMonthRecord(Long deviceId, Long deviceGroupId, Long pagesPrinted, Calendar month) {
        this.deviceId = deviceId;
        this.deviceGroupId = deviceGroupId;
        this.pagesPrinted = pagesPrinted;
        this.month = month;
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

    public Long getPagesPrinted() {
        return pagesPrinted;
    }

    public void setPagesPrinted(Long pagesPrinted) {
        this.pagesPrinted = pagesPrinted;
    }

    public Calendar getMonth() {
        return month;
    }

    public void setMonth(Calendar month) {
        this.month = month;
    }
}
