/*
 * Plain bean for one trouble-status history row: device and group ids, counts of critical, warning
 * and information troubles, and a time. Its IProperty constants use ids equal to the field names,
 * such as "criticalCount", so they line up with the getters by bean naming. As an IForeignResource
 * it reports id as its resource id and deviceId as its foreign resource id, while its
 * property-lookup methods return null.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class DeviceTroubleStatusHistoryRecord implements IForeignResource
{

    /**
     * ResourceId uses the id "id", the bean name behind getId, rather than a name ending in
     * ResourceId.
     */
    public static final IProperty<Long> ResourceId = new PropertyImpl("id");

    public static final IProperty<Long> DeviceId = new PropertyImpl("deviceId");

    public static final IProperty<Long> DeviceGroupId = new PropertyImpl("deviceGroupId");

    public static final IProperty<Long> CriticalCount = new PropertyImpl("criticalCount");

    public static final IProperty<Long> WarningCount = new PropertyImpl("warningCount");

    public static final IProperty<Long> InformationCount = new PropertyImpl("informationCount");

    public static final IProperty<Calendar> Time = new PropertyImpl("time");

    private Long id;

    private Long deviceId;

    private Long deviceGroupId;

    private Long criticalCount;

    private Long warningCount;

    private Long informationCount;

    private Calendar time;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(Long deviceId)
    {
        this.deviceId = deviceId;
    }

    public Long getDeviceGroupId()
    {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }

    public Long getCriticalCount()
    {
        return criticalCount;
    }

    public void setCriticalCount(Long criticalCount)
    {
        this.criticalCount = criticalCount;
    }

    public Long getWarningCount()
    {
        return warningCount;
    }

    public void setWarningCount(Long warningCount)
    {
        this.warningCount = warningCount;
    }

    public Long getInformationCount()
    {
        return informationCount;
    }

    public void setInformationCount(Long informationCount)
    {
        this.informationCount = informationCount;
    }

    public Calendar getTime()
    {
        return time;
    }

    public void setTime(Calendar time)
    {
        this.time = time;
    }

    @Override
    public String getResourceClassName()
    {
        return null;
    }

    @Override
    public Long getResourceId()
    {
        return getId();
    }


    @Override
    public Long getManagedDomainResourceId()
    {
        return null;
    }

    /**
     * Returns null for every property, including those declared above; values have to be read
     * through the getters.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property)
    {
        return null;
    }

    /**
     * Returns null rather than an empty collection, so a caller iterating the property ids must
     * check for null first.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return null;
    }

    @Override
    public Long getUserResourceId()
    {
        return null;
    }

    /**
     * The foreign resource id and the device id are the same field: setForeignResourceId writes
     * deviceId, and this getter reads it back.
     */
    @Override
    public Long getForeignResourceId()
    {
        return getDeviceId();
    }

    public void setForeignResourceId(Long value)
    {
        setDeviceId(value);
    }
}
