/*
 * Holds one aggregated level sample as a plain bean: the device and group it came from, the supply
 * by type and colorant, the level and the sample time. It has no property keys and only stores
 * what it is given.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * One level sample of a supply of a device in a group, as aggregated for the supply level history.
 */
public class MarkerSuppliesLevelHistoryRecord {

    private Long id;
    private Long deviceId;
    private Long deviceGroupId;
    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    /**
     * Long, whereas MarkerSuppliesLevelHistoryResource keeps its remaining value as Integer, so
     * values taken from there widen without loss.
     */
    private Long level;
    /**
     * Kept by reference; the getter returns the same Calendar the setter received.
     */
    private Calendar time;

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

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
        return suppliesType;
    }

    public void setSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
        this.suppliesType = suppliesType;
    }

    public String getColorantValue() {
        return colorantValue;
    }

    public void setColorantValue(String colorantValue) {
        this.colorantValue = colorantValue;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public Calendar getTime() {
        return time;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }
}
