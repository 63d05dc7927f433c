/*
 * Holds one device-group usage record (group id, pages printed and a timestamp) as a foreign
 * resource attached to a device resource. Callers fill it through the setters and read it
 * generically through getPropertyValue. That method first checks the requested property against
 * supportedProperties, then reads the bean getter named after the property id through
 * PropertyUtils. Each supported property id must therefore match a getter name exactly.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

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

public class TotalUsageResource implements IForeignResource {
    private Long resourceId;
    private Long foreignResourceId;
    private Long totalUsageDeviceGroupId;
    private Long totalUsagePagesPrinted;
    private Calendar totalUsageTime;

    private static final String PREFIX = "totalUsage";
    public static final IProperty<Long> ResourceId = new PropertyImpl<>("resourceId");
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<>("foreignResourceId");
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<>("totalUsageDeviceGroupId");
    /**
     * getPropertyValue casts to the IProperty's type parameter, which matches the getter's Long.
     */
    public static final IProperty<Long> PagesPrinted = new PropertyImpl<>("totalUsagePagesPrinted");
    public static final IProperty<Calendar> Time = new PropertyImpl<>("totalUsageTime");

    /**
     * The list is unmodifiable and omits ResourceId, so getPropertyValue(ResourceId) returns null
     * even when setResourceId was called; use getResourceId instead.
     */
    @SuppressWarnings("unchecked")
    public static final Collection<IProperty<?>> supportedProperties = (Collections.unmodifiableList(Arrays.asList(
            ForeignResourceId,
            DeviceGroupId,
            PagesPrinted,
            Time
    )));

    public void setResourceId(Long id) {
        this.resourceId = id;
    }

    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    public Long getTotalUsageDeviceGroupId() {
        return totalUsageDeviceGroupId;
    }

    public void setTotalUsageDeviceGroupId(Long totalUsageDeviceGroupId) {
        this.totalUsageDeviceGroupId = totalUsageDeviceGroupId;
    }

    public Long getTotalUsagePagesPrinted() {
        return totalUsagePagesPrinted;
    }

    public void setTotalUsagePagesPrinted(Long totalUsagePagesPrinted) {
        this.totalUsagePagesPrinted = totalUsagePagesPrinted;
    }

    public Calendar getTotalUsageTime() {
        return totalUsageTime;
    }

    public void setTotalUsageTime(Calendar totalUsageTime) {
        this.totalUsageTime = totalUsageTime;
    }

    @Override
    public String getResourceClassName() {
        // Reports the device type as the class of the resource whose id is held in resourceId.
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    @Override
    public Long getUserResourceId() {
        // Every call throws, because no user resource id is kept.
        throw new NotImplementedException();
    }

    @Override
    public Long getManagedDomainResourceId() {
        // Null here means no managed-domain id is stored for this record.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // An unsupported property yields null rather than an exception, so a null result may mean
        // either unsupported or simply unset.
        if (!supportedProperties.contains(property)) {
            return null;
        }
        try {
            // For example, the id "totalUsagePagesPrinted" resolves to
            // getTotalUsagePagesPrinted(). The cast is unchecked, so a type mismatch shows up as a
            // ClassCastException at the caller.
            T result = (T) PropertyUtils.getProperty(this, property.getId());
            return result;
        } catch (Throwable t) {
            // Any reflection failure, such as a missing getter, is rethrown unchecked with the
            // property id attached.
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), t);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared unmodifiable list, so callers cannot alter the supported set.
        return supportedProperties;
    }
}
