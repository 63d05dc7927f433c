/*
 * Holds one stored alert row for a device: the alert's code, description, group and indexes,
 * location, severity, training level and time, plus the row id and the owning device id. Only
 * code, description, severity and time have IProperty constants, whose ids equal the bean property
 * names, so a by-name lookup of those ids reaches the matching getter.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * One row of a device's alert table as last reported, kept until the alert leaves the table.
 */
public class DeviceRawTrouble {

    /**
     * The id string must stay equal to the field's bean name; a constant whose id has no getter
     * cannot be read by property-name lookup.
     */
    public static final IProperty<IAlert.CodeEnum> AlertCode = new PropertyImpl<IAlert.CodeEnum>("alertCode");
    public static final IProperty<String> AlertDescription = new PropertyImpl<String>("alertDescription");
    public static final IProperty<IAlert.SeverityLevelEnum> AlertSeverityLevel = new PropertyImpl<IAlert.SeverityLevelEnum>("alertSeverityLevel");
    public static final IProperty<Calendar> AlertTime = new PropertyImpl<Calendar>("alertTime");

    /**
     * Row id of this record, distinct from deviceId.
     */
    private Long id;
    private Long deviceId;
    private IAlert.CodeEnum alertCode;
    private String alertDescription;
    /**
     * Group, group index, alert index and location have no IProperty constant, so they are
     * reachable only through their getters.
     */
    private IAlert.GroupEnum alertGroup;
    private Integer alertGroupIndex;
    private Integer alertIndex;
    private Integer alertLocation;
    private IAlert.SeverityLevelEnum alertSeverityLevel;
    private IAlert.TrainingLevelEnum alertTrainingLevel;
    /**
     * Calendar is mutable and the getter and setter pass the same object, so changing it outside
     * also changes this record.
     */
    private Calendar alertTime;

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

    public IAlert.CodeEnum getAlertCode() {
        return alertCode;
    }

    public void setAlertCode(IAlert.CodeEnum alertCode) {
        this.alertCode = alertCode;
    }

    public String getAlertDescription() {
        return alertDescription;
    }

    public void setAlertDescription(String alertDescription) {
        this.alertDescription = alertDescription;
    }

    public IAlert.GroupEnum getAlertGroup() {
        return alertGroup;
    }

    public void setAlertGroup(IAlert.GroupEnum alertGroup) {
        this.alertGroup = alertGroup;
    }

    public Integer getAlertGroupIndex() {
        return alertGroupIndex;
    }

    public void setAlertGroupIndex(Integer alertGroupIndex) {
        this.alertGroupIndex = alertGroupIndex;
    }

    public Integer getAlertIndex() {
        return alertIndex;
    }

    public void setAlertIndex(Integer alertIndex) {
        this.alertIndex = alertIndex;
    }

    public Integer getAlertLocation() {
        return alertLocation;
    }

    public void setAlertLocation(Integer alertLocation) {
        this.alertLocation = alertLocation;
    }

    public IAlert.SeverityLevelEnum getAlertSeverityLevel() {
        return alertSeverityLevel;
    }

    public void setAlertSeverityLevel(IAlert.SeverityLevelEnum alertSeverityLevel) {
        this.alertSeverityLevel = alertSeverityLevel;
    }

    public IAlert.TrainingLevelEnum getAlertTrainingLevel() {
        return alertTrainingLevel;
    }

    public void setAlertTrainingLevel(IAlert.TrainingLevelEnum alertTrainingLevel) {
        this.alertTrainingLevel = alertTrainingLevel;
    }

    public Calendar getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Calendar alertTime) {
        this.alertTime = alertTime;
    }
}
