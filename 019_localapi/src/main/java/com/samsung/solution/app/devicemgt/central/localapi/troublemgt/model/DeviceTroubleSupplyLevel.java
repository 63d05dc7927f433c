/*
 * Holds three supply level values for a device, together with its own resource id, the device's id
 * and the device-management domain id, and exposes them through the IForeignResource property
 * interface. getPropertyValue reads any bean property whose name equals the property id by Commons
 * BeanUtils reflection. It is therefore not limited to the propertyIds list that getPropertyIds
 * reports. The device id serves as the foreign resource id and the domain id as the managed domain
 * resource id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class DeviceTroubleSupplyLevel implements IForeignResource

{

    public static final IProperty<Integer> supplyLevel1 = new PropertyImpl("troubleSupplyLevel1");

    public static final IProperty<Integer> supplyLevel2 = new PropertyImpl("troubleSupplyLevel2");

    public static final IProperty<Integer> supplyLevel3 = new PropertyImpl("troubleSupplyLevel3");

    /**
     * The constant named resourceId has the id "supplyLevelResourceId", which maps to
     * getSupplyLevelResourceId and not to getResourceId.
     */
    public static final IProperty<Long> resourceId = new PropertyImpl("supplyLevelResourceId");

    public static final IProperty<Long> DeviceResourceId = new PropertyImpl("deviceResourceId");

    public static final IProperty<Long> DeviceMgtDomainResourceId = new PropertyImpl("deviceMgtDomainResourceId");

    /**
     * Lists the ids reported by getPropertyIds; DeviceResourceId and DeviceMgtDomainResourceId are
     * left out here, but getPropertyValue still resolves them because their getters exist.
     */
    public final static List<IProperty<?>> propertyIds =
        Collections.unmodifiableList(Arrays.asList(supplyLevel1, supplyLevel2, supplyLevel3, resourceId));

    private Long supplyLevelResourceId;

    private Integer troubleSupplyLevel1;

    private Integer troubleSupplyLevel2;

    private Integer troubleSupplyLevel3;

    private Long deviceResourceId;

    private Long deviceMgtDomainResourceId;

    public DeviceTroubleSupplyLevel()
    {

    }

    public void setDeviceResourceId(Long deviceResourceId)
    {
        this.deviceResourceId = deviceResourceId;
    }

    public Long getDeviceResourceId()
    {
        return deviceResourceId;
    }

    public void setDeviceMgtDomainResourceId(Long deviceMgtDomainResourceId)
    {
        this.deviceMgtDomainResourceId = deviceMgtDomainResourceId;
    }

    public Long getDeviceMgtDomainResourceId()
    {
        return deviceMgtDomainResourceId;
    }

    public void setTroubleSupplyLevel1(Integer troubleSupplyLevel1)
    {
        this.troubleSupplyLevel1 = troubleSupplyLevel1;
    }

    public Integer getTroubleSupplyLevel1()
    {
        return troubleSupplyLevel1;
    }

    public void setTroubleSupplyLevel2(Integer troubleSupplyLevel2)
    {
        this.troubleSupplyLevel2 = troubleSupplyLevel2;
    }

    public Integer getTroubleSupplyLevel2()
    {
        return troubleSupplyLevel2;
    }

    public void setTroubleSupplyLevel3(Integer troubleSupplyLevel3)
    {
        this.troubleSupplyLevel3 = troubleSupplyLevel3;
    }

    public Integer getTroubleSupplyLevel3()
    {
        return troubleSupplyLevel3;
    }

    @Override
    public String getResourceClassName()
    {
        return DeviceTroubleSupplyLevel.class.getName();
    }

    @Override
    public Long getResourceId()
    {
        return supplyLevelResourceId;
    }

    /**
     * Returns the device-management domain id stored by setDeviceMgtDomainResourceId, or null if
     * it was never set.
     */
    @Override
    public Long getManagedDomainResourceId()
    {
        return deviceMgtDomainResourceId;
    }

    /**
     * Unlike the history resources, this has no membership check: the id goes straight to
     * PropertyUtils, so supplyLevel2 ("troubleSupplyLevel2") calls getTroubleSupplyLevel2(). A
     * null property returns null before any reflection.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property)
    {
        if (property == null)
        {
            return null;
        }
        try
        {
            return (T) PropertyUtils.getProperty(this, property.getId());
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e);
        }
        catch (NoSuchMethodException e)
        {
            // An id with no matching getter yields null rather than an error; the two catches
            // above rethrow access failures and exceptions raised inside a getter as unchecked
            // exceptions.
            return null;
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return propertyIds;
    }

    @Override
    public Long getUserResourceId()
    {
        throw new NotImplementedException();
    }

    /**
     * The foreign resource id shares the deviceResourceId field with setDeviceResourceId and
     * setForeignResourceId, so a write through either setter changes this value.
     */
    @Override
    public Long getForeignResourceId()
    {
        return deviceResourceId;
    }

    public void setForeignResourceId(Long value)
    {
        deviceResourceId = value;
    }

    public void setResourceId(Long resourceId)
    {
    }

    public void setSupplyLevelResourceId(Long supplyLevelResourceId) {
        this.supplyLevelResourceId = supplyLevelResourceId;
    }

    public Long getSupplyLevelResourceId() {
        return supplyLevelResourceId;
    }

}
