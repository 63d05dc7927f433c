package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;

import java.util.Calendar;

/**
 * One configuration task run on a device, as the device's configuration details show it: when it
 * ran, how it ended and how many properties were set or failed.
 */
public class TaskInformation {

    private final Long taskId;
    private final Long scheduleId;
    private final Calendar dateAndTime;
    private final String state;
    private final Integer numberOfSuccessProperties;
    private final Integer numberOfFailedProperties;

    /**
     * The run's time is the time the device's configuration started.
     */
    public TaskInformation(DeviceConfigurationHistoryDeviceResult result) {
        this.taskId = result.getDeviceConfigurationHistoryDeviceResultTaskId();
        this.scheduleId = result.getDeviceConfigurationHistoryDeviceResultScheduleId();
        this.dateAndTime = result.getDeviceConfigurationHistoryDeviceResultConfigurationStartTime();
        this.state = result.getDeviceConfigurationHistoryDeviceResultState() == null ? null
                : result.getDeviceConfigurationHistoryDeviceResultState().name();
        this.numberOfSuccessProperties = result.getDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties();
        this.numberOfFailedProperties = result.getDeviceConfigurationHistoryDeviceResultNumberOfFailedProperties();
    }

    public Long getTaskId() {
        return taskId;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public Calendar getDateAndTime() {
        return dateAndTime;
    }

    public String getState() {
        return state;
    }

    public Integer getNumberOfSuccessProperties() {
        return numberOfSuccessProperties;
    }

    public Integer getNumberOfFailedProperties() {
        return numberOfFailedProperties;
    }
}
