package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.util.Calendar;
import java.util.Collection;

/**
 * A configuration run as the configuration screen starts it: its name, schedule type and start
 * time, whether it joins an existing schedule, and the configuration items to set on each set of
 * devices.
 */
public class InitializeConfigurationUIParameters {

    /**
     * Devices, by id, and the configuration items with values to set on them.
     */
    public static class DeviceConfigItemsPair {

        private Collection<Integer> deviceIds;
        private Collection<DeviceConfigurationItem> configurationParams;

        public Collection<Integer> getDeviceIds() {
            return deviceIds;
        }

        public void setDeviceIds(Collection<Integer> deviceIds) {
            this.deviceIds = deviceIds;
        }

        public Collection<DeviceConfigurationItem> getConfigurationParams() {
            return configurationParams;
        }

        public void setConfigurationParams(Collection<DeviceConfigurationItem> configurationParams) {
            this.configurationParams = configurationParams;
        }
    }

    private String name;
    private String scheduleType;
    private Calendar startTime;
    private boolean appendToExistingSchedule;
    private Collection<DeviceConfigItemsPair> devicePropertiesPair;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public boolean isAppendToExistingSchedule() {
        return appendToExistingSchedule;
    }

    public void setAppendToExistingSchedule(boolean appendToExistingSchedule) {
        this.appendToExistingSchedule = appendToExistingSchedule;
    }

    public Collection<DeviceConfigItemsPair> getDevicePropertiesPair() {
        return devicePropertiesPair;
    }

    public void setDevicePropertiesPair(Collection<DeviceConfigItemsPair> devicePropertiesPair) {
        this.devicePropertiesPair = devicePropertiesPair;
    }
}
