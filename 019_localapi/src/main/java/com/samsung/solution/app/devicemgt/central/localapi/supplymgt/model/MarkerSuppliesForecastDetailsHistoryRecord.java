/*
 * Holds one row of the supply forecast as a plain bean: the device, group and model, the supply by
 * type and colorant, and the date it is expected to be replaced. Every field is a reference type
 * that starts as null, and the class only stores what its setters receive.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * The expected replacement date of one supply of a device in a group, as aggregated for the
 * supply forecast report.
 */
public class MarkerSuppliesForecastDetailsHistoryRecord {

    /**
     * Identifies the row itself; deviceId and deviceGroupId only say where the supply sits.
     */
    private Long id;
    private Long deviceId;
    private Long deviceGroupId;
    private String modelName;
    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    /**
     * Held by reference: the setter keeps the caller's Calendar and the getter returns it, so
     * changing either object changes the row.
     */
    private Calendar expectedReplacementDate;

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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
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

    public Calendar getExpectedReplacementDate() {
        return expectedReplacementDate;
    }

    public void setExpectedReplacementDate(Calendar expectedReplacementDate) {
        this.expectedReplacementDate = expectedReplacementDate;
    }
}
