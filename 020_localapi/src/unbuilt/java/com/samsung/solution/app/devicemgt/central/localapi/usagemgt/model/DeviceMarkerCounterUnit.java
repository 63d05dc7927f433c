/*
 * Stores one device's counter reading for a single combination of color, duplex, job type, media
 * size and unit, along with its own ID, the device ID and a version. The copying constructor and
 * copy fill the six counter fields from any IMarkerCounterUnit, and toString prints every field
 * reflectively.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A marker counter unit value recorded for one device.
 */
public class DeviceMarkerCounterUnit implements IMarkerCounterUnit {
    private Long id;
    private Long deviceId;
    private int version;
    private ColorEnum color;
    private DuplexEnum duplex;
    private JobTypeEnum jobType;
    private MediaSizeEnum mediaSize;
    private UnitEnum unit;
    private Long value;

    public DeviceMarkerCounterUnit() {
    }

    /**
     * Sets the device ID and then copies the six counter fields; id stays null and version stays
     * 0.
     */
    public DeviceMarkerCounterUnit(Long deviceId, IMarkerCounterUnit element) {
        this.deviceId = deviceId;
        copy(element);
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

    @Override
    public ColorEnum getColor() {
        return color;
    }

    @Override
    public DuplexEnum getDuplex() {
        return duplex;
    }

    @Override
    public JobTypeEnum getJobType() {
        return jobType;
    }

    @Override
    public MediaSizeEnum getMediaSize() {
        return mediaSize;
    }

    @Override
    public UnitEnum getUnit() {
        return unit;
    }

    @Override
    public Long getValue() {
        return value;
    }

    public void setColor(ColorEnum color) {
        this.color = color;
    }

    public void setDuplex(DuplexEnum duplex) {
        this.duplex = duplex;
    }

    public void setJobType(JobTypeEnum jobType) {
        this.jobType = jobType;
    }

    public void setMediaSize(MediaSizeEnum mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setUnit(UnitEnum unit) {
        this.unit = unit;
    }

    public void setValue(Long value) {
        this.value = value;
    }
    
    /**
     * Overwrites color, duplex, job type, media size, unit and value from element; id, deviceId
     * and version are left unchanged, and a null element throws NullPointerException.
     */
    public void copy(IMarkerCounterUnit element) {
        this.color = element.getColor();
        this.duplex = element.getDuplex();
        this.jobType = element.getJobType();
        this.mediaSize = element.getMediaSize();
        this.unit = element.getUnit();
        this.value = element.getValue();
    }

    @Override
    public String toString() {
        // Reflection lists all instance fields, including id, deviceId and version.
        return ToStringBuilder.reflectionToString(this);
    }

}
