/*
 * Holds the schedule picked in the file storage task wizard: a name, a type kept as free text and
 * a start date. It is a plain bean with no checks, so any field stays null until its setter is
 * called.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.Date;

/**
 * Schedule chosen on the file storage task wizard.
 */
public class ScheduleDTO {

    private String scheduleName;
    private String scheduleType;
    /**
     * Stored as a mutable Date reference, so a caller that changes the Date object after setting
     * it also changes this schedule.
     */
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
