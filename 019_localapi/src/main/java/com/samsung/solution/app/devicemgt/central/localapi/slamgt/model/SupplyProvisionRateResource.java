/*
 * Models one supply provision rate record as a foreign resource attached to devices. It holds a
 * device group id, three counters and a timestamp in bean fields. Each supply property constant
 * carries an id equal to a bean property name, so getPropertyValue can read values reflectively
 * through the matching getter. Only the five properties in supportedProperties can be read that
 * way, and any other property yields null.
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

public class SupplyProvisionRateResource implements IForeignResource {

    /**
     * Returned by getResourceId and set only through setResourceIdId.
     */
    private Long resourceId;
    private Long foreignResourceId;
    private Long supplyProvisionRateDeviceGroupId;
    private Long supplyProvisionRateTroubleCount;
    private Long supplyProvisionRateProcessedInTime;
    private Long supplyProvisionRateProcessedWithDelay;
    private Calendar supplyProvisionRateTime;
    /**
     * Shared by the supply-specific property ids below, so each id matches a field and getter name
     * of this class.
     */
    private static final String PREFIX = "supplyProvisionRate";

    public void setResourceIdId(Long id) {
        this.resourceId = id;
    }

    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
    /**
     * Example: the id becomes "supplyProvisionRateDeviceGroupId", which PropertyUtils resolves
     * through getSupplyProvisionRateDeviceGroupId.
     */
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>(PREFIX + "DeviceGroupId");
    public static final IProperty<Long> TroubleCount = new PropertyImpl<Long>(PREFIX + "TroubleCount");
    public static final IProperty<Long> ProcessedInTime = new PropertyImpl<Long>(PREFIX + "ProcessedInTime");
    public static final IProperty<Long> ProcessedWithDelay = new PropertyImpl<Long>(PREFIX + "ProcessedWithDelay");
    public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>(PREFIX + "Time");
    /**
     * InTimeRate has no matching field or getter here and is left out of supportedProperties, so
     * getPropertyValue returns null for it.
     */
    public static final IProperty<Long> InTimeRate = new PropertyImpl<Long>(PREFIX + "InTimeRate");

    /**
     * The list is unmodifiable, so getPropertyIds can hand out this shared instance without
     * letting callers add or remove entries. ResourceId and ForeignResourceId are not in it, so
     * they also read as null through getPropertyValue.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections
            .unmodifiableList(Arrays.asList((IProperty<?>) DeviceGroupId, TroubleCount, ProcessedInTime, ProcessedWithDelay, Time));

    public Long getSupplyProvisionRateTroubleCount() {
        return supplyProvisionRateTroubleCount;
    }

    public void setSupplyProvisionRateTroubleCount(Long supplyProvisionRateTroubleCount) {
        this.supplyProvisionRateTroubleCount = supplyProvisionRateTroubleCount;
    }

    public Long getSupplyProvisionRateProcessedInTime() {
        return supplyProvisionRateProcessedInTime;
    }

    public void setSupplyProvisionRateProcessedInTime(Long supplyProvisionRateProcessedInTime) {
        this.supplyProvisionRateProcessedInTime = supplyProvisionRateProcessedInTime;
    }

    public Long getSupplyProvisionRateProcessedWithDelay() {
        return supplyProvisionRateProcessedWithDelay;
    }

    public void setSupplyProvisionRateProcessedWithDelay(Long supplyProvisionRateProcessedWithDelay) {
        this.supplyProvisionRateProcessedWithDelay = supplyProvisionRateProcessedWithDelay;
    }

    public Calendar getSupplyProvisionRateTime() {
        return supplyProvisionRateTime;
    }

    public void setSupplyProvisionRateTime(Calendar supplyProvisionRateTime) {
        this.supplyProvisionRateTime = supplyProvisionRateTime;
    }

    @Override
    public String getResourceClassName() {
        // Reports IDevice as the resource class, which ties these records to devices.
        return IDevice.class.getName();
    }

    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        // Always null, because this record tracks no managed domain.
        return null;
    }

    /**
     * contains relies on the properties' equals, so a property must equal one of the five listed
     * constants to be read. The cast to T is unchecked and holds because each constant's type
     * parameter matches its getter's return type: Time is Calendar and the rest are Long. Any
     * reflective failure is wrapped in a RuntimeException that names the property id.
     */
    public <T> T getPropertyValue(IProperty<T> property) {
        if(!supportedProperties.contains(property)) {
            return null;
        }
        try {
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (Throwable t) {
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), t);
        }
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    @Override
    public Long getUserResourceId() {
        // Not supported, so any call throws.
        throw new NotImplementedException();
    }

    @Override
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    public Long getSupplyProvisionRateDeviceGroupId() {
        return supplyProvisionRateDeviceGroupId;
    }

    public void setSupplyProvisionRateDeviceGroupId(Long supplyProvisionRateDeviceGroupId) {
        this.supplyProvisionRateDeviceGroupId = supplyProvisionRateDeviceGroupId;
    }

}
