/*
 * Presents one device group's critical trouble count, trouble fix time and time as a foreign
 * resource attached to the device class, so listing code can read them by property. The id of each
 * supported property is also the JavaBean name of a field, which getPropertyValue uses to find the
 * getter by reflection. OperationTime and OperationRate are declared but left out of
 * supportedProperties, so they always read as null here.
 */
package com.samsung.solution.app.devicemgt.central.localapi.slamgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Exposes one device group's critical trouble count and trouble fix time as a foreign resource of
 * the device class. Operation time and rate are computed by the report, so they are not stored.
 */
public class OperationRateResource implements IForeignResource {

    /**
     * PREFIX makes the ids of the stored properties equal the field names; for example,
     * TroubleCount's id "operationRateTroubleCount" resolves to getOperationRateTroubleCount.
     */
    private static final String PREFIX = "operationRate";

    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>(PREFIX + "DeviceGroupId");
    public static final IProperty<Long> TroubleCount = new PropertyImpl<Long>(PREFIX + "TroubleCount");
    public static final IProperty<Long> TroubleFixTime = new PropertyImpl<Long>(PREFIX + "TroubleFixTime");
    public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>(PREFIX + "Time");
    public static final IProperty<Long> OperationTime = new PropertyImpl<Long>(PREFIX + "OperationTime");
    public static final IProperty<Long> OperationRate = new PropertyImpl<Long>(PREFIX + "OperationRate");

    /**
     * Only these four are readable through getPropertyValue. A property added here needs a getter
     * whose bean name equals its id, or the lookup throws.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections
            .unmodifiableList(Arrays.asList((IProperty<?>) DeviceGroupId, TroubleCount, TroubleFixTime, Time));

    private Long resourceId;
    private Long foreignResourceId;
    private Long operationRateDeviceGroupId;
    private Long operationRateTroubleCount;
    private Long operationRateTroubleFixTime;
    private Calendar operationRateTime;

    public Long getOperationRateDeviceGroupId() {
        return operationRateDeviceGroupId;
    }

    public void setOperationRateDeviceGroupId(Long operationRateDeviceGroupId) {
        this.operationRateDeviceGroupId = operationRateDeviceGroupId;
    }

    public Long getOperationRateTroubleCount() {
        return operationRateTroubleCount;
    }

    public void setOperationRateTroubleCount(Long operationRateTroubleCount) {
        this.operationRateTroubleCount = operationRateTroubleCount;
    }

    public Long getOperationRateTroubleFixTime() {
        return operationRateTroubleFixTime;
    }

    public void setOperationRateTroubleFixTime(Long operationRateTroubleFixTime) {
        this.operationRateTroubleFixTime = operationRateTroubleFixTime;
    }

    public Calendar getOperationRateTime() {
        return operationRateTime;
    }

    public void setOperationRateTime(Calendar operationRateTime) {
        this.operationRateTime = operationRateTime;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public String getResourceClassName() {
        // The class name is the device interface's, so the resource is attached to devices.
        return IDevice.class.getName();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    /**
     * Returns null for a property outside supportedProperties; a supported one is read from the
     * getter named after its id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A property outside the four yields null rather than an error, and this includes
        // OperationTime and OperationRate.
        if (!supportedProperties.contains(property)) {
            return null;
        }
        try {
            // PropertyUtils resolves the id as a bean property; for example, the id
            // operationRateTime calls getOperationRateTime(). Any reflection failure is wrapped in
            // a RuntimeException that carries the id.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (Throwable t) {
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), t);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared unmodifiable list itself, so callers cannot change it.
        return supportedProperties;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public Long getForeignResourceId() {
        // Returns whatever the setter stored, or null until it is set; getResourceId works the
        // same way.
        return foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }
}
