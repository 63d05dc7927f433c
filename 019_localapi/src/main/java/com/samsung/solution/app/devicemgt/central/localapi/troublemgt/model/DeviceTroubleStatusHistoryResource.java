/*
 * Carries one trouble-status history row (device, group, critical, warning and information counts,
 * time) and exposes it through the IForeignResource property interface. Fields are filled through
 * the troubleStatus-prefixed setters. getPropertyValue then takes the id of one of the static
 * IProperty constants and calls the getter of the same name through Commons BeanUtils. Only ids in
 * supportedProperties are answered, and the device id doubles as the foreign resource id.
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

public class DeviceTroubleStatusHistoryResource implements IForeignResource
{

    /**
     * Property ids are this prefix plus a suffix, for example "troubleStatusCriticalCount", which
     * must equal the field name so that reflection finds getTroubleStatusCriticalCount.
     */
    private final static String PREFIX = "troubleStatus";

    public static final IProperty<Long> DeviceId = new PropertyImpl(PREFIX + "DeviceId");

    public static final IProperty<Long> DeviceGroupId = new PropertyImpl(PREFIX + "DeviceGroupId");

    public static final IProperty<Long> CriticalCount = new PropertyImpl(PREFIX + "CriticalCount");

    public static final IProperty<Long> WarningCount = new PropertyImpl(PREFIX + "WarningCount");

    public static final IProperty<Long> InformationCount = new PropertyImpl(PREFIX + "InformationCount");

    public static final IProperty<Calendar> Time = new PropertyImpl(PREFIX + "Time");

    /**
     * DeviceId is declared but not listed, so getPropertyValue returns null and supports returns
     * false for "troubleStatusDeviceId"; the device id is reached through getForeignResourceId
     * instead.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(
        DeviceGroupId,
        CriticalCount,
        WarningCount,
        InformationCount,
        Time));

    private Long resourceId;

    private Long troubleStatusDeviceId;

    private Long troubleStatusDeviceGroupId;

    private Long troubleStatusCriticalCount;

    private Long troubleStatusWarningCount;

    private Long troubleStatusInformationCount;

    private Calendar troubleStatusTime;

    /**
     * Finds the requested id in supportedProperties and reads that bean property reflectively; for
     * WarningCount the id "troubleStatusWarningCount" leads to getTroubleStatusWarningCount().
     * Unlisted ids return null, and a null argument fails on getId().
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property)
    {
        for (IProperty<?> entry : supportedProperties)
        {
            if (entry.getId().equals(property.getId())) {
                try
                {
                    return (T) PropertyUtils.getProperty(this, entry.getId());
                }
                catch (Throwable e)
                {
                    // Wraps any reflection or getter failure in an unchecked exception, with the
                    // property id in the message.
                    throw new RuntimeException("getProperty failed, property id: " + entry.getId(), e);
                }
            }
        }
        return null;
    }

    /**
     * Applies the same membership test as getPropertyValue to a raw id string, returning true only
     * for the five listed ids.
     */
    public boolean supports(String propertyName)
    {
        for (IProperty<?> property : supportedProperties)
        {
            if (property.getId().equals(propertyName))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return supportedProperties;
    }

    public void setResourceId(Long id) {
        resourceId = id;
    }

    /**
     * Names DeviceTroubleStatusHistoryRecord as the resource class; that record uses unprefixed
     * ids such as "criticalCount" for the same values.
     */
    @Override
    public String getResourceClassName() {
        return DeviceTroubleStatusHistoryRecord.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    /**
     * Reads through the getter, so the foreign resource id stays null until
     * setTroubleStatusDeviceId has been called.
     */
    @Override
    public Long getForeignResourceId() {
        return getTroubleStatusDeviceId();
    }

    public void setForeignResourceId(Long value) {
    }

    public Long getTroubleStatusDeviceId() {
        return troubleStatusDeviceId;
    }

    public void setTroubleStatusDeviceId(Long troubleStatusDeviceId) {
        this.troubleStatusDeviceId = troubleStatusDeviceId;
    }

    public Long getTroubleStatusDeviceGroupId() {
        return troubleStatusDeviceGroupId;
    }

    public void setTroubleStatusDeviceGroupId(Long troubleStatusDeviceGroupId) {
        this.troubleStatusDeviceGroupId = troubleStatusDeviceGroupId;
    }

    public Long getTroubleStatusCriticalCount() {
        return troubleStatusCriticalCount;
    }

    public void setTroubleStatusCriticalCount(Long troubleStatusCriticalCount) {
        this.troubleStatusCriticalCount = troubleStatusCriticalCount;
    }

    public Long getTroubleStatusWarningCount() {
        return troubleStatusWarningCount;
    }

    public void setTroubleStatusWarningCount(Long troubleStatusWarningCount) {
        this.troubleStatusWarningCount = troubleStatusWarningCount;
    }

    public Long getTroubleStatusInformationCount() {
        return troubleStatusInformationCount;
    }

    public void setTroubleStatusInformationCount(Long troubleStatusInformationCount) {
        this.troubleStatusInformationCount = troubleStatusInformationCount;
    }

    public Calendar getTroubleStatusTime() {
        return troubleStatusTime;
    }

    public void setTroubleStatusTime(Calendar troubleStatusTime) {
        this.troubleStatusTime = troubleStatusTime;
    }

}
