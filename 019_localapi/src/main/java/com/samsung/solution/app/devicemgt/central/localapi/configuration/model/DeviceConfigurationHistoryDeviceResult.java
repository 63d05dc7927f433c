/*
 * Records one device's outcome in one configuration task and lets property-based code read it as a
 * foreign resource of that device. Three static properties carry the device id, the task id and
 * the state. getPropertyIds advertises just those three, and getPropertyValue reads by reflection
 * any property whose id names a getter. The failure count can be raised step by step through
 * incrementNumberOfFailedProperties, while every other field changes only through its setter. The
 * resource id and foreign resource id come from the id and device id fields, and the resource
 * class is fixed to the device interface.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.scheduler.CompletedTaskStateEnum;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Result of one configuration task on one device: its state, the numbers of properties set and
 * failed, and when the device's configuration started and finished. A foreign resource of the
 * device; property ids are the bean property names.
 */
public class DeviceConfigurationHistoryDeviceResult implements IForeignResource {

    /**
     * Each static property's id is the name of a bean property below, which is what lets
     * getPropertyValue resolve it by reflection. Renaming a getter without changing the matching
     * id makes lookups of that property return null.
     */
    public static final IProperty<Long> configDeviceResultDeviceId = new PropertyImpl<Long>(
            "deviceConfigurationHistoryDeviceResultDeviceId");

    public static final IProperty<Long> configDeviceResultTaskId = new PropertyImpl<Long>(
            "deviceConfigurationHistoryDeviceResultTaskId");

    public static final IProperty<CompletedTaskStateEnum> configDeviceResultState = new PropertyImpl<CompletedTaskStateEnum>(
            "deviceConfigurationHistoryDeviceResultState");

    /**
     * Only these three fields are advertised to property-based readers; the list is unmodifiable,
     * so adding to it throws UnsupportedOperationException.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
            configDeviceResultDeviceId, configDeviceResultTaskId, configDeviceResultState));

    /**
     * A managed domain id kept with the result; it is not among the advertised properties.
     */
    private Long managedDomainResourceId;
    /**
     * The result's own key, also returned as the resource id.
     */
    private Long id;
    /**
     * The configured device, also returned as the foreign resource id.
     */
    private Long deviceConfigurationHistoryDeviceResultDeviceId;
    private Long deviceConfigurationHistoryDeviceResultTaskId;
    private Long deviceConfigurationHistoryDeviceResultScheduleId;
    private String deviceConfigurationHistoryDeviceResultUserId;
    private CompletedTaskStateEnum deviceConfigurationHistoryDeviceResultState;
    /**
     * Integer rather than int, so both counts stay null until they are set.
     */
    private Integer deviceConfigurationHistoryDeviceResultNumberOfSuccessProperties;
    private Integer deviceConfigurationHistoryDeviceResultNumberOfFailedProperties;
    /**
     * Each time is set on its own and stays null until its setter runs.
     */
    private Calendar deviceConfigurationHistoryDeviceResultConfigurationStartTime;
    private Calendar deviceConfigurationHistoryDeviceResultConfigurationFinishTime;

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceConfigurationHistoryDeviceResultDeviceId() {
        return deviceConfigurationHistoryDeviceResultDeviceId;
    }

    public void setDeviceConfigurationHistoryDeviceResultDeviceId(Long deviceConfigurationHistoryDeviceResultDeviceId) {
        this.deviceConfigurationHistoryDeviceResultDeviceId = deviceConfigurationHistoryDeviceResultDeviceId;
    }

    public Long getDeviceConfigurationHistoryDeviceResultTaskId() {
        return deviceConfigurationHistoryDeviceResultTaskId;
    }

    public void setDeviceConfigurationHistoryDeviceResultTaskId(Long deviceConfigurationHistoryDeviceResultTaskId) {
        this.deviceConfigurationHistoryDeviceResultTaskId = deviceConfigurationHistoryDeviceResultTaskId;
    }

    public Long getDeviceConfigurationHistoryDeviceResultScheduleId() {
        return deviceConfigurationHistoryDeviceResultScheduleId;
    }

    public void setDeviceConfigurationHistoryDeviceResultScheduleId(Long deviceConfigurationHistoryDeviceResultScheduleId) {
        this.deviceConfigurationHistoryDeviceResultScheduleId = deviceConfigurationHistoryDeviceResultScheduleId;
    }

    public String getDeviceConfigurationHistoryDeviceResultUserId() {
        return deviceConfigurationHistoryDeviceResultUserId;
    }

    public void setDeviceConfigurationHistoryDeviceResultUserId(String deviceConfigurationHistoryDeviceResultUserId) {
        this.deviceConfigurationHistoryDeviceResultUserId = deviceConfigurationHistoryDeviceResultUserId;
    }

    public CompletedTaskStateEnum getDeviceConfigurationHistoryDeviceResultState() {
        return deviceConfigurationHistoryDeviceResultState;
    }

    public void setDeviceConfigurationHistoryDeviceResultState(CompletedTaskStateEnum deviceConfigurationHistoryDeviceResultState) {
        this.deviceConfigurationHistoryDeviceResultState = deviceConfigurationHistoryDeviceResultState;
    }

    public Integer getDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties() {
        return deviceConfigurationHistoryDeviceResultNumberOfSuccessProperties;
    }

    public void setDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties(Integer deviceConfigurationHistoryDeviceResultNumberOfSuccessProperties) {
        this.deviceConfigurationHistoryDeviceResultNumberOfSuccessProperties = deviceConfigurationHistoryDeviceResultNumberOfSuccessProperties;
    }

    public Integer getDeviceConfigurationHistoryDeviceResultNumberOfFailedProperties() {
        return deviceConfigurationHistoryDeviceResultNumberOfFailedProperties;
    }

    public void setDeviceConfigurationHistoryDeviceResultNumberOfFailedProperties(Integer deviceConfigurationHistoryDeviceResultNumberOfFailedProperties) {
        this.deviceConfigurationHistoryDeviceResultNumberOfFailedProperties = deviceConfigurationHistoryDeviceResultNumberOfFailedProperties;
    }

    /**
     * A null count counts as 0, so the first call sets it to 1.
     */
    public void incrementNumberOfFailedProperties() {
        if (this.deviceConfigurationHistoryDeviceResultNumberOfFailedProperties == null) {
            this.deviceConfigurationHistoryDeviceResultNumberOfFailedProperties = 1;
        } else {
            // Unboxes, adds one and stores a new boxed Integer in the field.
            this.deviceConfigurationHistoryDeviceResultNumberOfFailedProperties++;
        }
    }

    public Calendar getDeviceConfigurationHistoryDeviceResultConfigurationStartTime() {
        return deviceConfigurationHistoryDeviceResultConfigurationStartTime;
    }

    public void setDeviceConfigurationHistoryDeviceResultConfigurationStartTime(Calendar deviceConfigurationHistoryDeviceResultConfigurationStartTime) {
        this.deviceConfigurationHistoryDeviceResultConfigurationStartTime = deviceConfigurationHistoryDeviceResultConfigurationStartTime;
    }

    public Calendar getDeviceConfigurationHistoryDeviceResultConfigurationFinishTime() {
        return deviceConfigurationHistoryDeviceResultConfigurationFinishTime;
    }

    public void setDeviceConfigurationHistoryDeviceResultConfigurationFinishTime(Calendar deviceConfigurationHistoryDeviceResultConfigurationFinishTime) {
        this.deviceConfigurationHistoryDeviceResultConfigurationFinishTime = deviceConfigurationHistoryDeviceResultConfigurationFinishTime;
    }

    @Override
    public String getResourceClassName() {
        // Together with the device id from getForeignResourceId, this names which resource the
        // result belongs to.
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        // The result's own id, not the device id, so it is null until setId is called.
        return id;
    }

    @Override
    public Long getForeignResourceId() {
        return deviceConfigurationHistoryDeviceResultDeviceId;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    /**
     * Reads the bean property named by the id; an id without a getter gives null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property is answered with null before any reflection is tried.
        if (property == null) {
            return null;
        }
        try {
            // PropertyUtils calls the getter named by the id; for configDeviceResultState that is
            // getDeviceConfigurationHistoryDeviceResultState. The cast is unchecked, so if a
            // property's type does not match the field, the failure shows only where the caller
            // uses the value.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            // Other failures, such as a getter that throws or cannot be accessed, are rethrown
            // unchecked with the property id in the message.
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared static list itself, the same one for every instance.
        return propertyIds;
    }
}
