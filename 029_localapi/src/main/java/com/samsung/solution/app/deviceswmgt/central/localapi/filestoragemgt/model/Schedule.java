package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import java.util.Date;

/**
 * When a file storage task runs: "startNow" or at the start date, under the schedule name.
 */
public class Schedule {

    private String scheduleName;
    private String scheduleType;
    private Date startDate;

    public String getScheduleName() {
        return this.scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleType() {
        return this.scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

}
