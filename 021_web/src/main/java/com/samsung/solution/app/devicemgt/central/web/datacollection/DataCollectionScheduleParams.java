package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.Collection;

/**
 * A data collection schedule as the schedule screen sends it: name, interval or cron expression, and the ids of the properties to collect.
 */
public class DataCollectionScheduleParams {

    private String taskName;
    private String scheduleInterval;
    private String cronExpression;
    private Collection<String> properties;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getScheduleInterval() {
        return scheduleInterval;
    }

    public void setScheduleInterval(String scheduleInterval) {
        this.scheduleInterval = scheduleInterval;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public Collection<String> getProperties() {
        return properties;
    }

    public void setProperties(Collection<String> properties) {
        this.properties = properties;
    }
}
