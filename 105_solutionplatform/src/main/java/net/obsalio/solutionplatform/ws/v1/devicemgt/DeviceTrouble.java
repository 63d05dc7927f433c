/*
 * Holds one device trouble for REST responses as a flat set of nullable values. It is filled
 * either all at once by the ten-argument constructor or one value at a time by the mappers through
 * the setters. Unlike the group resource, its ids are kept as Long numbers, and code and
 * description are Integer ids rather than text.
 */
package net.obsalio.solutionplatform.ws.v1.devicemgt;

import java.util.Calendar;

/**
 * REST resource of a current trouble of a device: its code and description ids, severity, when it
 * began and ended and, for a supply trouble, the marker supply it concerns.
 */
public class DeviceTrouble
{
    private Long resourceId;
    private Long deviceResourceId;
    private Long managedDomainResourceId;
    /**
     * Code and description are boxed Integer values, so null means not set and is distinct from 0.
     */
    private Integer code;
    private Integer description;
    private String severity;
    /**
     * Begin and end are stored as given, not copied, so a Calendar changed later by its owner
     * changes this resource too; either may be null.
     */
    private Calendar dateBegin;
    private Calendar dateEnd;
    /**
     * The marker supply index is kept as text rather than as a number, like the colorant value.
     */
    private String markerSupplyIndex;
    private String markerColorantValue;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public DeviceTrouble() {
    }

    /**
     * Arguments are assigned in field order. Three Long ids, two Integer ids and several String
     * values sit next to each other, so swapping two arguments of the same type compiles and
     * silently stores wrong data.
     */
    public DeviceTrouble(Long resourceId_p, Long deviceResourceId_p, Long managedDomainResourceId_p, Integer code_p, Integer description_p, String severity_p, Calendar dateBegin_p, Calendar dateEnd_p, String markerSupplyIndex_p, String markerColorantValue_p) {
        resourceId = resourceId_p;
        deviceResourceId = deviceResourceId_p;
        managedDomainResourceId = managedDomainResourceId_p;
        code = code_p;
        description = description_p;
        severity = severity_p;
        dateBegin = dateBegin_p;
        dateEnd = dateEnd_p;
        markerSupplyIndex = markerSupplyIndex_p;
        markerColorantValue = markerColorantValue_p;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getDescription() {
        return description;
    }

    public void setDescription(Integer description) {
        this.description = description;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public Calendar getDateBegin() {
        return dateBegin;
    }

    public void setDateBegin(Calendar dateBegin) {
        this.dateBegin = dateBegin;
    }

    public Calendar getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Calendar dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getMarkerSupplyIndex() {
        return markerSupplyIndex;
    }

    public void setMarkerSupplyIndex(String markerSupplyIndex) {
        this.markerSupplyIndex = markerSupplyIndex;
    }

    public String getMarkerColorantValue() {
        return markerColorantValue;
    }

    public void setMarkerColorantValue(String markerColorantValue) {
        this.markerColorantValue = markerColorantValue;
    }
}
