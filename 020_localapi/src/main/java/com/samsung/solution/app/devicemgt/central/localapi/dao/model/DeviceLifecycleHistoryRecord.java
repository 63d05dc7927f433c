/*
 * Records a device's membership in a device group between an added time and a deleted time, with
 * page counts taken at both points, and exposes these values as IForeignResource properties. Each
 * IProperty id is spelled exactly like a bean property of this class. That lets getPropertyValue
 * match an entry in supportedProperties and read it through commons-beanutils by that id. The
 * device id is carried as foreignResourceId, and the record's own id is the resource id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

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

public class DeviceLifecycleHistoryRecord implements IForeignResource {
    public static final IProperty<Long> Id =
            new PropertyImpl<>("id");

    /**
     * The id must stay foreignResourceId rather than deviceId, because it is resolved as a bean
     * property through getForeignResourceId.
     */
    public static final IProperty<Long> DeviceId =
            new PropertyImpl<>("foreignResourceId");

    /**
     * Resolved through getLifecycleHistoryDeviceGroupId; renaming that getter without changing
     * this id would make getPropertyValue throw.
     */
    public static final IProperty<Long> DeviceGroupId =
            new PropertyImpl<>("lifecycleHistoryDeviceGroupId");

    public static final IProperty<Calendar> AddedTime =
            new PropertyImpl<>("addedTime");

    public static final IProperty<Calendar> DeletedTime =
            new PropertyImpl<>("deletedTime");

    public static final IProperty<Long> PageCountWhenAdded =
            new PropertyImpl<>("pageCountWhenAdded");

    public static final IProperty<Long> PageCountWhenDeleted =
            new PropertyImpl<>("pageCountWhenDeleted");

    /**
     * Lists all seven properties in a fixed order. Any property added here needs a public getter
     * named after its id, or reading it fails.
     */
    @SuppressWarnings("Convert2Diamond")
    public static final Collection<IProperty<?>> supportedProperties = Collections
            .unmodifiableList(Arrays.<IProperty<?>>asList(Id, DeviceId, DeviceGroupId, AddedTime, DeletedTime, PageCountWhenAdded, PageCountWhenDeleted));

    private Long id;
    private Long foreignResourceId;
    private Long lifecycleHistoryDeviceGroupId;
    private Calendar addedTime;
    private Calendar deletedTime;

    /**
     * Page counts as Long objects, null until set; no relation between the two values is enforced
     * here.
     */
    private Long pageCountWhenAdded;
    private Long pageCountWhenDeleted;

    @SuppressWarnings("unused")
    private int version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLifecycleHistoryDeviceGroupId() {
        return lifecycleHistoryDeviceGroupId;
    }

    public void setLifecycleHistoryDeviceGroupId(Long deviceDatumId) {
        lifecycleHistoryDeviceGroupId = deviceDatumId;
    }

    public Calendar getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(Calendar day) {
        addedTime = day;
    }

    public Calendar getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(Calendar day) {
        deletedTime = day;
    }

    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    public Long getPageCountWhenAdded() {
        return pageCountWhenAdded;
    }

    public void setPageCountWhenAdded(Long pageCountWhenAdded) {
        this.pageCountWhenAdded = pageCountWhenAdded;
    }

    public Long getPageCountWhenDeleted() {
        return pageCountWhenDeleted;
    }

    public void setPageCountWhenDeleted(Long pageCountWhenDeleted) {
        this.pageCountWhenDeleted = pageCountWhenDeleted;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    /**
     * Matches the request by id against the seven supported properties and reads the matching bean
     * property reflectively. An id outside the list yields null, and any reflective failure
     * becomes a RuntimeException carrying the id. For DeviceId it returns getForeignResourceId(),
     * e.g. 42 after setForeignResourceId(42L).
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        for (IProperty<?> prop : supportedProperties) {
            if (prop.getId().equals(property.getId())) {

                T propVal;
                try {
                    //noinspection unchecked
                    propVal = (T) PropertyUtils.getProperty(this, prop.getId());
                    return propVal;
                } catch (Throwable e) {
                    throw new RuntimeException("getProperty failed, property id: "
                                                       + prop.getId(),
                                               e);
                }
            }
        }

        return null;
    }

    /**
     * Resource id is this record's own id; the device it refers to comes from
     * getForeignResourceId.
     */
    @Override
    public Long getResourceId() {
        return getId();
    }

    public void setResourceId(Long resourceId) {
    }

    @Override
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    public void setForeignResourceId(Long deviceId) {
        this.foreignResourceId = deviceId;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }
}
