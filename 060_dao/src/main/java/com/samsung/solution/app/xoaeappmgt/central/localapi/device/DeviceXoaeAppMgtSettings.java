/*
 * Stores, per device resource, whether the device supports printer apps and when an operation last
 * ran there. It exposes both values as generic properties. A property id is the prefix plus a
 * suffix, which together equal a bean property name, so getPropertyValue can read any listed
 * property through its getter by reflection. The id column is mapped twice: once writable as the
 * key, once read-only as the foreign resource id.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.device;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Printer-app management settings of a device, one row per device resource, exposed to device
 * listings as foreign properties: whether the device supports printer apps (the text of an
 * IsSupportedStatus) and when an operation last ran on it.
 */
@Entity
@Table(name = "eam_c_dev_settings")
public class DeviceXoaeAppMgtSettings implements IForeignResource {

    /** Property ids are this prefix plus the bean property suffix, read back as getter names. */
    private static final String PREFIX = "deviceXoaeAppMgt";

    /**
     * The id is "deviceXoaeAppMgtIsSupported", which names the getter
     * getDeviceXoaeAppMgtIsSupported. The raw cast lets a PropertyImpl stand as an IProperty of
     * String.
     */
    public static final IProperty<String> IsSupported =
        (IProperty) new PropertyImpl(PREFIX + "IsSupported");

    public static final IProperty<String> LastOpDateTime =
        (IProperty) new PropertyImpl(PREFIX + "LastOpDateTime");

    /**
     * Unmodifiable, so getPropertyIds can hand out this one instance.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections
            .unmodifiableList(Arrays.asList(
                    (IProperty<?>) DeviceXoaeAppMgtSettings.IsSupported,
                    (IProperty<?>) DeviceXoaeAppMgtSettings.LastOpDateTime
                    ));

    /**
     * The only writable mapping of id_pkfk.
     */
    @Id
    @Column(name = "id_pkfk", nullable = false)
    private long resourceId;

    /**
     * Read-only copy of id_pkfk, filled when the row is loaded. insertable and updatable are false
     * so the column is not written twice.
     */
    @Column(name = "id_pkfk", nullable = false, insertable = false, updatable = false)
    private Long foreignResourceId;

    /**
     * Must be set before persisting; the column is not nullable.
     */
    @Column(name = "is_supported", nullable = false)
    private String deviceXoaeAppMgtIsSupported;

    /**
     * Held as text and not nullable, so it must be set before persisting.
     */
    @Column(name = "last_operation_datetime", nullable = false)
    private String deviceXoaeAppMgtLastOpDateTime;

    @Override
    public String getResourceClassName() {
        return DeviceXoaeAppMgtSettings.class.getName();
    }

    @Override
    public Long getResourceId() {
        // The primitive is boxed, so the result is never null.
        return this.resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        throw new UnsupportedOperationException();
    }

    /** Unknown properties read as null. */
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // Example: the id "deviceXoaeAppMgtLastOpDateTime" calls
            // getDeviceXoaeAppMgtLastOpDateTime. An id with no such getter raises
            // NoSuchMethodException, which is turned into null below.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // An exception thrown by the getter itself is rethrown unchecked.
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public Long getUserResourceId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long getForeignResourceId() {
        // Returns the key field rather than foreignResourceId, so it also works on an entity not
        // yet loaded from the table.
        return resourceId;
    }

    public String getDeviceXoaeAppMgtIsSupported() {
        return deviceXoaeAppMgtIsSupported;
    }

    public void setDeviceXoaeAppMgtIsSupported(String deviceXoaeAppMgtIsSupported) {
        this.deviceXoaeAppMgtIsSupported = deviceXoaeAppMgtIsSupported;
    }

    public String getDeviceXoaeAppMgtLastOpDateTime() {
        return deviceXoaeAppMgtLastOpDateTime;
    }

    public void setDeviceXoaeAppMgtLastOpDateTime(String deviceXoaeAppMgtLastOpDateTime) {
        this.deviceXoaeAppMgtLastOpDateTime = deviceXoaeAppMgtLastOpDateTime;
    }
}
