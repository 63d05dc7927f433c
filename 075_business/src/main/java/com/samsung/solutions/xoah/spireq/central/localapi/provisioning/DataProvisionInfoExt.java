/*
 * Holds one cleanup setting as a serializable bean: its database id, the managed domain resource
 * it belongs to, the resource class, how cleanup runs, and its schedule. The static IProperty
 * constants give typed names, by string key, to four of its bean properties. Getters and setters
 * only store and return values and check nothing.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.provisioning;

import java.io.Serializable;
import java.util.Calendar;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Stored data provisioning (cleanup) setting of one resource class in one managed domain.
 */
public class DataProvisionInfoExt implements Serializable {

    /**
     * Explicit serial version; Java serialization rejects a stream whose version differs from this
     * value.
     */
    private static final long serialVersionUID = 2690458836017718283L;

    /**
     * How the data of the resource class is cleaned up.
     */
    public enum CleanupMethodEnum {
        PROVISIONING_CLEANUP_DISABLED, PROVISIONING_CLEANUP_SCHEDULED, PROVISIONING_CLEANUP_MANUAL
    }

    /**
     * Each key equals the name of a bean property of this class: getTriggerType,
     * getResourceClassName, getStartTime and getManagedDomainResourceId.
     */
    public static final IProperty<String> TRIGGER_TYPE = new PropertyImpl<String>("triggerType");
    public static final IProperty<String> RESOURCE_CLASS_NAME = new PropertyImpl<String>("resourceClassName");
    public static final IProperty<Calendar> START_TIME = new PropertyImpl<Calendar>("startTime");
    public static final IProperty<Long> MANAGED_DOMAIN_REOURCE_ID = new PropertyImpl<Long>("managedDomainResourceId");

    /**
     * Primitive long, so an instance whose id was never set reads 0 rather than null.
     */
    private long id;
    private long managedDomainResourceId;
    private String resourceClassName;
    private CleanupMethodEnum cleanupMethodEnum;
    /**
     * Plain text, not checked against any enum here, so any string is kept as is.
     */
    private String dataRetentionPeriod;
    /**
     * Set separately from dataRetentionPeriod; this class does not keep the two consistent.
     */
    private String triggerType;
    /**
     * Calendar is mutable, and these getters and setters pass the same instance, so changing a
     * returned Calendar changes this bean too.
     */
    private Calendar startTime;
    private Calendar nextRunTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public CleanupMethodEnum getCleanupMethodEnum() {
        return cleanupMethodEnum;
    }

    public void setCleanupMethodEnum(CleanupMethodEnum cleanupMethodEnum) {
        this.cleanupMethodEnum = cleanupMethodEnum;
    }

    public String getDataRetentionPeriod() {
        return dataRetentionPeriod;
    }

    public void setDataRetentionPeriod(String dataRetentionPeriod) {
        this.dataRetentionPeriod = dataRetentionPeriod;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getNextRunTime() {
        return nextRunTime;
    }

    public void setNextRunTime(Calendar nextRunTime) {
        this.nextRunTime = nextRunTime;
    }
}
