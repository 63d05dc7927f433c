/*
 * Records one run of a named script against a device trouble, with the device, domain, execution
 * time and outcome, and exposes it through the IForeignResource interface. resourceId backs three
 * accessors (getId, getResourceId and getTrlResultUid), deviceId doubles as the foreign resource
 * id, and domainId doubles as the managed domain id. getPropertyValue finds a property by its
 * string id in supportedProperties and reads it through the matching bean getter with
 * commons-beanutils, so every listed id needs a public getter of the same name.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Device Trouble Script Execution Result Data object.
 */

public class TroubleScriptExecResult implements IForeignResource {

    public static final IProperty<Long> ResourceId = new PropertyImpl("resourceId");
    public static final IProperty<Long> TrlResultUid = new PropertyImpl("trlResultUid");
    public static final IProperty<Long> DomainId = new PropertyImpl("domainId");
    public static final IProperty<Long> DeviceId = new PropertyImpl("deviceId");
    public static final IProperty<DeviceTrouble> DeviceTrouble = new PropertyImpl("deviceTrouble");
    public static final IProperty<String> ScriptName = new PropertyImpl("scriptName");
    public static final IProperty<Calendar> ExecutionTime = new PropertyImpl("executionTime");
    public static final IProperty<Boolean> ExecutionResult = new PropertyImpl("executionResult");


    /**
     * Read-only list that getPropertyValue searches and getPropertyIds returns. A new property
     * needs a constant, an entry here and a public getter, or it cannot be read by id.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
            ResourceId,
            TrlResultUid,
            DomainId,
            DeviceId,
            DeviceTrouble,
            ScriptName,
            ExecutionTime,
            ExecutionResult
    ));

    /**
     * Shared by the ResourceId and TrlResultUid properties: setResourceId(42L) or
     * setTrlResultUid(42L) makes getId(), getResourceId() and getTrlResultUid() all return 42.
     */
    private Long resourceId;
    private Long domainId;
    private Long deviceId;
    private DeviceTrouble deviceTrouble;
    private String scriptName;
    private Calendar executionTime;
    private Boolean executionResult;

    public Long getId() {
        return resourceId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }


    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }


    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }


    public DeviceTrouble getDeviceTrouble() {
        return deviceTrouble;
    }

    public void setDeviceTrouble(DeviceTrouble deviceTrouble) {
        this.deviceTrouble = deviceTrouble;
    }


    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }


    public Calendar getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(Calendar executionTime) {
        this.executionTime = executionTime;
    }


    public Boolean getExecutionResult() {
        return executionResult;
    }

    public void setExecutionResult(Boolean executionResult) {
        this.executionResult = executionResult;
    }


    public String getResourceClassName() {
        return null;
    }


    public Long getResourceId() {
        return getId();
    }


    public Long getManagedDomainResourceId() {
        return domainId;
    }

    /**
     * Matches on the id string, so any IProperty whose id is "scriptName" finds ScriptName, and
     * PropertyUtils then calls getScriptName() by reflection. An id that is not in the list
     * returns null, and any reflection failure is rethrown as a RuntimeException naming the
     * property id. The cast to T is unchecked, so a mismatched type argument fails later, at the
     * caller.
     */
    public <T> T getPropertyValue(IProperty<T> property) {

        for (IProperty<?> tempProp : supportedProperties) {
            if (tempProp.getId().equals(property.getId())) {
                try {
                    return (T) PropertyUtils.getProperty(this, tempProp.getId());
                } catch (Throwable t) {
                    throw new RuntimeException("getProperty failed, property id: " + tempProp.getId(), t);
                }
            }
        }
        return null;
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }


    public Long getUserResourceId() {
        return null;
    }

    /**
     * Writes deviceId, so setForeignResourceId(7L) makes both getDeviceId() and
     * getForeignResourceId() return 7.
     */
    public void setForeignResourceId(Long foreignResourceId) {
        this.setDeviceId(foreignResourceId);
    }

    public Long getForeignResourceId() {
        return getDeviceId();
    }

    public void setTrlResultUid(Long value) {
        this.resourceId = value;
    }
    public Long getTrlResultUid() {
        return getResourceId();
    }
}
