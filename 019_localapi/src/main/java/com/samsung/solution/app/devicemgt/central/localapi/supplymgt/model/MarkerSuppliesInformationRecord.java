/*
 * Holds one row of the supply information report as a plain bean, together with property keys for
 * some of its fields. Each key's id equals its field's name, so a caller can name a column by key
 * and read it through the matching getter. Level and capacity are Long here, while
 * DeviceMarkerSupplies holds them as Integer, so filling this row from a reported supply widens
 * them without loss.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Current state of one supply of a device in a group, as aggregated for the supply information
 * report; the replace time stays null while the supply is in use.
 */
public class MarkerSuppliesInformationRecord {

    /**
     * Only six fields have a key; id, currentLevel, maxCapacity, supplyUnit, description and
     * serialNumber have none in this class.
     */
    public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("deviceGroupId");
    public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType = new PropertyImpl<IMarkerSupplies.MarkerSuppliesTypeEnum>("suppliesType");
    public static final IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue");
    /**
     * Keys the status as the IMarkerSupplies enum, the same type DeviceMarkerSupplies stores, so a
     * status can be compared or copied without mapping.
     */
    public static final IProperty<IMarkerSupplies.StatusEnum> Status = new PropertyImpl<IMarkerSupplies.StatusEnum>("status");
    public static final IProperty<Calendar> ReplaceTime = new PropertyImpl<Calendar>("replaceTime");

    private Long id;
    private Long deviceId;
    private Long deviceGroupId;
    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private IMarkerSupplies.StatusEnum status;
    private Long currentLevel;
    private Long maxCapacity;
    /**
     * Uses the same unit enum as the reported supply, so it can be copied over directly.
     */
    private IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyUnit;
    private String description;
    private String serialNumber;
    /**
     * Held by reference; the getter returns the very Calendar the setter received.
     */
    private Calendar replaceTime;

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

    public IMarkerSupplies.StatusEnum getStatus() {
        return status;
    }

    public void setStatus(IMarkerSupplies.StatusEnum status) {
        this.status = status;
    }

    public Long getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(Long currentLevel) {
        this.currentLevel = currentLevel;
    }

    public Long getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Long maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public IMarkerSupplies.MarkerSuppliesSupplyUnitEnum getSupplyUnit() {
        return supplyUnit;
    }

    public void setSupplyUnit(IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyUnit) {
        this.supplyUnit = supplyUnit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Calendar getReplaceTime() {
        return replaceTime;
    }

    public void setReplaceTime(Calendar replaceTime) {
        this.replaceTime = replaceTime;
    }
}
