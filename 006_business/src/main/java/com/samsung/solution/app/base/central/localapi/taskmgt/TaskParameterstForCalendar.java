package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.Date;

/**
 * One entry of the task calendar: label, time and the scheduled task it belongs to.
 */
public class TaskParameterstForCalendar {

    private String label;
    private Date time;
    private Long scheduleId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }
}
