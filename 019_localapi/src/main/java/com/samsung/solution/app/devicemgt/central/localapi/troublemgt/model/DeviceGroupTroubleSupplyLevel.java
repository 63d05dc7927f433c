/*
 * Holds a device group's three trouble supply-level values together with the ids that tie the
 * record to the group and to its managed domain, and exposes them through the IForeignResource
 * contract. Generic callers read values by IProperty: each constant's id is a bean property name,
 * and getPropertyValue resolves it through the matching getter with commons-beanutils.
 * getPropertyIds lists five readable properties, so the group's own resource id is reachable only
 * through getForeignResourceId.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The three supply levels set for a device group, a foreign resource of the group. The level ids
 * are those of the device levels, so group and device level lists share their columns.
 */
public class DeviceGroupTroubleSupplyLevel implements IForeignResource
{

    /**
     * The id must equal a bean property name, here troubleSupplyLevel1 for getTroubleSupplyLevel1,
     * because getPropertyValue looks values up by that id; renaming either side makes the lookup
     * return null.
     */
    public static final IProperty<Integer> supplyLevel1 = new PropertyImpl<Integer>("troubleSupplyLevel1");

    public static final IProperty<Integer> supplyLevel2 = new PropertyImpl<Integer>("troubleSupplyLevel2");

    public static final IProperty<Integer> supplyLevel3 = new PropertyImpl<Integer>("troubleSupplyLevel3");

    /**
     * Named resourceId but bound to the supplyLevelResourceId getter, the same value getResourceId
     * returns.
     */
    public static final IProperty<Long> resourceId = new PropertyImpl<Long>("supplyLevelResourceId");

    /**
     * Bound to the deviceGroupMgtDomainResourceId getter, the value getManagedDomainResourceId
     * returns.
     */
    public static final IProperty<Long> managedDomainResourceId = new PropertyImpl<Long>("deviceGroupMgtDomainResourceId");

    /**
     * Fixed read-only list handed out by getPropertyIds; deviceGroupResourceId is not in it.
     */
    public final static List<IProperty<?>> propertyIds =
        Collections.unmodifiableList(Arrays.<IProperty<?>>asList(supplyLevel1, supplyLevel2, supplyLevel3, resourceId,
            managedDomainResourceId));

    /**
     * Identity of this supply-level record, returned both by getResourceId and through the
     * resourceId property.
     */
    private Long supplyLevelResourceId;

    private Integer troubleSupplyLevel1;

    private Integer troubleSupplyLevel2;

    private Integer troubleSupplyLevel3;

    /**
     * Id of the owning device group, exposed as the foreign resource id and kept out of
     * propertyIds.
     */
    private Long deviceGroupResourceId;

    private Long deviceGroupMgtDomainResourceId;

    public Long getDeviceGroupResourceId()
    {
        return deviceGroupResourceId;
    }

    public void setDeviceGroupResourceId(Long deviceGroupResourceId)
    {
        this.deviceGroupResourceId = deviceGroupResourceId;
    }

    public Long getDeviceGroupMgtDomainResourceId()
    {
        return deviceGroupMgtDomainResourceId;
    }

    public void setDeviceGroupMgtDomainResourceId(Long deviceGroupMgtDomainResourceId)
    {
        this.deviceGroupMgtDomainResourceId = deviceGroupMgtDomainResourceId;
    }

    public Integer getTroubleSupplyLevel1()
    {
        return troubleSupplyLevel1;
    }

    public void setTroubleSupplyLevel1(Integer troubleSupplyLevel1)
    {
        this.troubleSupplyLevel1 = troubleSupplyLevel1;
    }

    public Integer getTroubleSupplyLevel2()
    {
        return troubleSupplyLevel2;
    }

    public void setTroubleSupplyLevel2(Integer troubleSupplyLevel2)
    {
        this.troubleSupplyLevel2 = troubleSupplyLevel2;
    }

    public Integer getTroubleSupplyLevel3()
    {
        return troubleSupplyLevel3;
    }

    public void setTroubleSupplyLevel3(Integer troubleSupplyLevel3)
    {
        this.troubleSupplyLevel3 = troubleSupplyLevel3;
    }

    public Long getSupplyLevelResourceId()
    {
        return supplyLevelResourceId;
    }

    public void setSupplyLevelResourceId(Long supplyLevelResourceId)
    {
        this.supplyLevelResourceId = supplyLevelResourceId;
    }

    @Override
    public String getResourceClassName()
    {
        // Reports the device group interface as the resource class, not this class.
        return IDeviceGroup.class.getName();
    }

    @Override
    public Long getResourceId()
    {
        return supplyLevelResourceId;
    }

    @Override
    public Long getManagedDomainResourceId()
    {
        return deviceGroupMgtDomainResourceId;
    }

    /**
     * Null property gives null; an id with no getter also gives null, while access or getter
     * failures are rethrown unchecked.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property)
    {
        // A null property yields null here instead of a NullPointerException from getId.
        if (property == null)
        {
            return null;
        }
        try
        {
            // Unchecked cast: if a property's type parameter differs from the getter's return
            // type, the mismatch surfaces only where the caller uses the value.
            return (T) PropertyUtils.getProperty(this, property.getId());
        }
        catch (IllegalAccessException e)
        {
            // Checked reflection failures are wrapped so the interface method needs no throws
            // clause.
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e);
        }
        catch (NoSuchMethodException e)
        {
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
        // Always null: this record carries no user id.
        return null;
    }

    @Override
    public Long getForeignResourceId()
    {
        // The device group this record belongs to; getResourceId instead returns the record's own
        // id.
        return deviceGroupResourceId;
    }
}
