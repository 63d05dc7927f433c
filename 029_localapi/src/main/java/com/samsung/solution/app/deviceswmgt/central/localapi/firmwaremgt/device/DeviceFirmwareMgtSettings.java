/*
 * Maps one row of table fw_c_dev_settings, keyed by a resource id, that records the last
 * firmware-management operation time as text, and exposes that value through the generic property
 * interface. getPropertyIds advertises the single LastOpDateTime property, and getPropertyValue
 * reads it by bean-property name through PropertyUtils.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device;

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

@Entity
@Table(name = "fw_c_dev_settings")
public class DeviceFirmwareMgtSettings implements IForeignResource {

    private static final String PREFIX = "deviceFirmwareMgt";

    /**
     * The id evaluates to "deviceFirmwareMgtLastOpDateTime", which matches the getter
     * getDeviceFirmwareMgtLastOpDateTime; renaming either breaks the lookup in getPropertyValue,
     * which then returns null.
     */
    public static final IProperty<String> LastOpDateTime =
        (IProperty) new PropertyImpl(PREFIX + "LastOpDateTime");

    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections
            .unmodifiableList(Arrays.asList(
                    (IProperty<?>) DeviceFirmwareMgtSettings.LastOpDateTime
                    ));

    @Id
    @Column(name = "id_pkfk", nullable = false)
    private long resourceId;

    /**
     * Maps the same column as resourceId but read-only, so JPA writes the key only through
     * resourceId; getForeignResourceId returns resourceId and setForeignResourceId ignores its
     * argument.
     */
    @Column(name = "id_pkfk", nullable = false, insertable=false, updatable=false)
    private Long foreignResourceId;

    @Column(name = "last_op_datetime", nullable = false)
    private String deviceFirmwareMgtLastOpDateTime;

    @Override
    public String getResourceClassName() {
        return DeviceFirmwareMgtSettings.class.getName();
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        // Not supported here; every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // Property ids with no matching getter end in NoSuchMethodException and return null;
            // access failures and exceptions thrown inside the getter are rethrown unchecked. The
            // cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
            // uses the value.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // no getter for this property on this resource
        }
        return null;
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
        return resourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
    }

    /**
     * @param firmwareMgtLastOpDateTime the deviceFirmwareMgtLastOpDateTime to set
     */
    public void setDeviceFirmwareMgtLastOpDateTime(
            String firmwareMgtLastOpDateTime) {
        this.deviceFirmwareMgtLastOpDateTime = firmwareMgtLastOpDateTime;
    }

    /**
     * @return the deviceFirmwareMgtLastOpDateTime
     */
    public String getDeviceFirmwareMgtLastOpDateTime() {
        return deviceFirmwareMgtLastOpDateTime;
    }
}
