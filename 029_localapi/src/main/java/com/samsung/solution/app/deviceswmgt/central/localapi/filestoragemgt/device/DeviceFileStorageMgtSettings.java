/*
 * JPA entity for one row of per-resource file storage settings, keyed by a shared primary/foreign
 * key and holding a last-operation date-time string. Callers read that value generically:
 * getPropertyIds lists the single supported property, and getPropertyValue resolves a property's
 * id to a bean getter by reflection.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device;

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
@Table(name = "fs_c_dev_settings")
public class DeviceFileStorageMgtSettings implements IForeignResource {
    private static final String PREFIX = "fileStorageMgt";
    /**
     * The id expands to "fileStorageMgtLastOpDateTime", which PropertyUtils resolves to
     * getFileStorageMgtLastOpDateTime.
     */
    public static final IProperty<String> LastOpDateTime = new PropertyImpl<String>(PREFIX + "LastOpDateTime");
    /**
     * One shared, read-only list, returned as is by getPropertyIds.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES =
                    Collections.unmodifiableList(Arrays.asList((IProperty<?>) LastOpDateTime));
    @Id
    @Column(name = "id_pkfk", nullable = false)
    private long resourceId;
    /**
     * Mapped read-only onto the same column as resourceId, so JPA writes id_pkfk only through
     * resourceId.
     */
    @Column(name = "id_pkfk", nullable = false, insertable = false, updatable = false)
    private Long foreignResourceId;

    /**
     * Declared non-null, so set it before persisting.
     */
    @Column(name = "last_operation_datetime", nullable = false)
    private String fileStorageMgtLastOpDateTime;

    @Override
    public String getResourceClassName() {
        return DeviceFileStorageMgtSettings.class.getName();
    }

    @Override
    public Long getResourceId() {
        // Autoboxed from a primitive, so never null.
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        // Callers must not invoke this; it always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // The cast is unchecked: the result is trusted to match T.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // An id with no matching getter yields null rather than an error.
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
        // Reads resourceId rather than the read-only column field, since both map to id_pkfk.
        return resourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {

    }
    @Override
    public String toString() {
        return "[id = " + resourceId + "; fileStorageMgtLastOpDateTime = "
                        + fileStorageMgtLastOpDateTime + ";]";
    }

    public String getFileStorageMgtLastOpDateTime() {
        return fileStorageMgtLastOpDateTime;
    }

    public void setFileStorageMgtLastOpDateTime(String fileStorageMgtLastOpDateTime) {
        this.fileStorageMgtLastOpDateTime = fileStorageMgtLastOpDateTime;
    }

}
