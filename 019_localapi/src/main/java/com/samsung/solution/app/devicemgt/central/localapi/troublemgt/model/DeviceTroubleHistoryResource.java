/*
 * Holds one row of per-device trouble history (group, trouble code, severity, opened and closed
 * counts, average and maximum time, total opened count and a timestamp) and exposes it through the
 * IForeignResource property interface. Callers fill the fields through the bean setters, then read
 * them back directly or by passing one of the static IProperty constants to getPropertyValue. That
 * lookup answers only for properties listed in supportedProperties and uses Commons BeanUtils
 * reflection, so each listed property id must match a getter name on this class. The foreign
 * resource id is the device id, while the resource id is set separately through setResourceId.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

public class DeviceTroubleHistoryResource implements IForeignResource
{

    /**
     * Each property id is this prefix plus a suffix, giving ids such as
     * "deviceTroubleHistoryOpenedCount" that equal the field names; getPropertyValue relies on
     * that match to find the getter by reflection.
     */
    private final static String PREFIX = "deviceTroubleHistory";

    public static final IProperty<Long> DeviceId = new PropertyImpl(PREFIX + "DeviceId");

    public static final IProperty<Long> DeviceGroupId = new PropertyImpl(PREFIX + "DeviceGroupId");

    public static final IProperty<Long> TroubleCode = new PropertyImpl(PREFIX + "TroubleCode");

    public static final IProperty<Long> TroubleSeverityLevel = new PropertyImpl(PREFIX + "TroubleSeverityLevel");

    public static final IProperty<Long> OpenedCount = new PropertyImpl(PREFIX + "OpenedCount");

    public static final IProperty<Long> ClosedCount = new PropertyImpl(PREFIX + "ClosedCount");

    public static final IProperty<Long> AverageTime = new PropertyImpl(PREFIX + "AverageTime");

    public static final IProperty<Long> MaximumTime = new PropertyImpl(PREFIX + "MaximumTime");

    public static final IProperty<Long> TotalOpenedCount = new PropertyImpl(PREFIX + "TotalOpenedCount");

    public static final IProperty<Calendar> Time = new PropertyImpl(PREFIX + "Time");

    /**
     * Properties that getPropertyValue and supports recognise; DeviceId and TotalOpenedCount are
     * declared above but are not in this list, so getPropertyValue returns null and supports
     * returns false for them even though their getters exist. The list is unmodifiable, so adding
     * a property means editing this declaration.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(
        DeviceGroupId,
        TroubleCode,
        TroubleSeverityLevel,
        OpenedCount,
        ClosedCount,
        AverageTime,
        MaximumTime,
        Time));

    /**
     * These five properties use the bare ids "1" to "5" and sit in extraProperties rather than
     * supportedProperties, so getPropertyValue returns null for them; no method in this class
     * reads extraProperties.
     */
    public static final IProperty<String> MostFrequentTrouble1 = new PropertyImpl("1");

    public static final IProperty<String> MostFrequentTrouble2 = new PropertyImpl("2");

    public static final IProperty<String> MostFrequentTrouble3 = new PropertyImpl("3");

    public static final IProperty<String> MostFrequentTrouble4 = new PropertyImpl("4");

    public static final IProperty<String> MostFrequentTrouble5 = new PropertyImpl("5");

    public static final Collection<IProperty<?>> extraProperties = Collections.unmodifiableList(Arrays.asList(
            MostFrequentTrouble1,
            MostFrequentTrouble2,
            MostFrequentTrouble3,
            MostFrequentTrouble4,
            MostFrequentTrouble5));

    /**
     * Identity of this resource, written only by setResourceId and returned by getResourceId; it
     * is independent of the device id that is returned as the foreign resource id.
     */
    private Long resourceId;

    private Long deviceTroubleHistoryDeviceId;

    private Long deviceTroubleHistoryDeviceGroupId;

    private Integer deviceTroubleHistoryTroubleCode;

    private TroubleDescriptorSeverity deviceTroubleHistoryTroubleSeverityLevel;

    private Long deviceTroubleHistoryOpenedCount;

    private Long deviceTroubleHistoryClosedCount;

    private Long deviceTroubleHistoryAverageTime;

    private Long deviceTroubleHistoryMaximumTime;

    private Long deviceTroubleHistoryTotalOpenedCount;

    private Calendar deviceTroubleHistoryTime;
    /**
     * The foreign resource id is the device id, so a resource whose device id was never set
     * reports null here.
     */
    @Override
    public Long getForeignResourceId() {
        return deviceTroubleHistoryDeviceId;
    }
    public void setForeignResourceId(Long foreignResourceId) {
    }



    public Long getDeviceTroubleHistoryDeviceId()
    {
        return deviceTroubleHistoryDeviceId;
    }

    public void setDeviceTroubleHistoryDeviceId(Long troubleStatusDeviceId)
    {
        deviceTroubleHistoryDeviceId = troubleStatusDeviceId;
    }

    public Long getDeviceTroubleHistoryDeviceGroupId()
    {
        return deviceTroubleHistoryDeviceGroupId;
    }

    public void setDeviceTroubleHistoryDeviceGroupId(Long deviceTroubleHistoryDeviceGroupId)
    {
        this.deviceTroubleHistoryDeviceGroupId = deviceTroubleHistoryDeviceGroupId;
    }

    public Integer getDeviceTroubleHistoryTroubleCode()
    {
        return deviceTroubleHistoryTroubleCode;
    }

    public void setDeviceTroubleHistoryTroubleCode(Integer deviceTroubleHistoryTroubleCode)
    {
        this.deviceTroubleHistoryTroubleCode = deviceTroubleHistoryTroubleCode;
    }

    public TroubleDescriptorSeverity getDeviceTroubleHistoryTroubleSeverityLevel()
    {
        return deviceTroubleHistoryTroubleSeverityLevel;
    }

    public void setDeviceTroubleHistoryTroubleSeverityLevel(TroubleDescriptorSeverity deviceTroubleHistoryTroubleSeverityLevel)
    {
        this.deviceTroubleHistoryTroubleSeverityLevel = deviceTroubleHistoryTroubleSeverityLevel;
    }

    public Long getDeviceTroubleHistoryOpenedCount()
    {
        return deviceTroubleHistoryOpenedCount;
    }

    public void setDeviceTroubleHistoryOpenedCount(Long deviceTroubleHistoryOpenedCount)
    {
        this.deviceTroubleHistoryOpenedCount = deviceTroubleHistoryOpenedCount;
    }

    public Long getDeviceTroubleHistoryClosedCount()
    {
        return deviceTroubleHistoryClosedCount;
    }

    public void setDeviceTroubleHistoryClosedCount(Long deviceTroubleHistoryClosedCount)
    {
        this.deviceTroubleHistoryClosedCount = deviceTroubleHistoryClosedCount;
    }

    public Long getDeviceTroubleHistoryAverageTime()
    {
        return deviceTroubleHistoryAverageTime;
    }

    public void setDeviceTroubleHistoryAverageTime(Long deviceTroubleHistoryAverageTime)
    {
        this.deviceTroubleHistoryAverageTime = deviceTroubleHistoryAverageTime;
    }

    public Long getDeviceTroubleHistoryMaximumTime()
    {
        return deviceTroubleHistoryMaximumTime;
    }

    public void setDeviceTroubleHistoryMaximumTime(Long deviceTroubleHistoryMaximumTime)
    {
        this.deviceTroubleHistoryMaximumTime = deviceTroubleHistoryMaximumTime;
    }

    public Calendar getDeviceTroubleHistoryTime()
    {
        return deviceTroubleHistoryTime;
    }

    public void setDeviceTroubleHistoryTime(Calendar deviceTroubleHistoryTime)
    {
        this.deviceTroubleHistoryTime = deviceTroubleHistoryTime;
    }

    public Long getDeviceTroubleHistoryTotalOpenedCount()
    {
        return deviceTroubleHistoryTotalOpenedCount;
    }

    public void setDeviceTroubleHistoryTotalOpenedCount(Long deviceTroubleHistoryTotalOpenedCount)
    {
        this.deviceTroubleHistoryTotalOpenedCount = deviceTroubleHistoryTotalOpenedCount;
    }

    /**
     * Names DeviceTroubleStatusHistoryRecord as the resource class, the same value that
     * DeviceTroubleStatusHistoryResource returns.
     */
    @Override
    public String getResourceClassName()
    {
        return DeviceTroubleStatusHistoryRecord.class.getName();
    }

    @Override
    public Long getResourceId()
    {
        return resourceId;
    }

    /**
     * No managed domain or user is tied to this resource, so both of these getters return null.
     */
    @Override
    public Long getManagedDomainResourceId()
    {
        return null;
    }

    @Override
    public Long getUserResourceId()
    {
        return null;
    }

    /**
     * Scans supportedProperties for an entry whose id equals the requested id, then reads the
     * value through the getter of that name. For example, passing OpenedCount (id
     * "deviceTroubleHistoryOpenedCount") makes PropertyUtils call
     * getDeviceTroubleHistoryOpenedCount(). The property argument must not be null, because its
     * getId() is called while scanning.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property)
    {
        for (IProperty<?> entry : supportedProperties)
        {
            if (entry.getId().equals(property.getId()))
            {
                try
                {
                    // The unchecked cast trusts that the getter's return type matches T; a
                    // mismatch shows up only where the caller uses the result.
                    return (T) PropertyUtils.getProperty(this, entry.getId());
                }
                catch (Throwable e)
                {
                    // Any reflection failure, including an exception thrown by the getter itself,
                    // is rethrown unchecked with the property id in the message so the failing
                    // property can be identified.
                    throw new RuntimeException("getProperty failed, property id: " + entry.getId(), e);
                }
            }
        }
        // An id not in supportedProperties yields null rather than an error, so a caller cannot
        // tell an unsupported property from a supported one whose value is null.
        return null;
    }

    /**
     * Checks a raw property id string against supportedProperties with the same rule as
     * getPropertyValue; for example "deviceTroubleHistoryTime" gives true and
     * "deviceTroubleHistoryDeviceId" gives false.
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

    /**
     * Returns the shared unmodifiable list itself, so callers cannot add or remove entries through
     * it.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return supportedProperties;
    }

    public void setResourceId(Long id) {
        resourceId = id;
    }

}
