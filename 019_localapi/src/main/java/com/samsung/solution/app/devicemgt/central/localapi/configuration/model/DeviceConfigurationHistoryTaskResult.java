/*
 * Resource record summing up one configuration task: its schedule, the owning domain and user, and
 * counts of configured devices, failed devices and properties to configure. Its resource id is the
 * task id itself, with no separate field. Properties are exposed through seven static IProperty
 * descriptors whose ids match the bean getters, and getPropertyValue resolves them by reflection
 * through PropertyUtils. The counters start as null and the increment methods treat null as zero.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class DeviceConfigurationHistoryTaskResult implements IResource {

    public static final IProperty<Long> configurationTaskResultManagedDomainId = new PropertyImpl<Long>(
            "managedDomainResourceId");

    public static final IProperty<String> configurationTaskResultuserId = new PropertyImpl<String>(
            "userId");

    public static final IProperty<Long> configurationTaskResultTaskId = new PropertyImpl<Long>(
            "taskId");

    public static final IProperty<Long> configurationTaskResultScheduleId = new PropertyImpl<Long>(
            "scheduleId");

    public static final IProperty<Integer> configurationTaskResultNumberOfConfiguredDevices = new PropertyImpl<Integer>(
            "numberOfConfiguredDevices");

    public static final IProperty<Integer> configurationTaskResultNumberOfFailedDevices = new PropertyImpl<Integer>(
            "numberOfFailedDevices");

    public static final IProperty<Integer> configurationTaskResultNumberOfPropertiesToConfigure = new PropertyImpl<Integer>(
            "numberOfPropertiesToConfigure");

    /**
     * Read-only list of the seven descriptors returned by getPropertyIds; because the task id
     * doubles as the resource id, no separate resource id descriptor is listed.
     */
    public static final List<IProperty<?>> propertyIds = Collections
            .unmodifiableList(Arrays.asList(
                    configurationTaskResultManagedDomainId,
                    configurationTaskResultuserId,
                    configurationTaskResultTaskId,
                    configurationTaskResultScheduleId,
                    configurationTaskResultNumberOfConfiguredDevices,
                    configurationTaskResultNumberOfFailedDevices,
                    configurationTaskResultNumberOfPropertiesToConfigure));

    private Long managedDomainResourceId;

    private String userId;

    private Long taskId;

    private Long scheduleId;

    /**
     * Counters are null until first set or incremented, which callers can tell apart from an
     * explicit zero.
     */
    private Integer numberOfConfiguredDevices;

    private Integer numberOfFailedDevices;

    private Integer numberOfPropertiesToConfigure;

    public DeviceConfigurationHistoryTaskResult() {
    }

    /**
     * Returns the task id, so two results for the same task share a resource id.
     */
    @Override
    public Long getResourceId() {
        return taskId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getNumberOfConfiguredDevices() {
        return numberOfConfiguredDevices;
    }

    public void setNumberOfConfiguredDevices(
            Integer numberOfConfiguredDevices) {
        this.numberOfConfiguredDevices = numberOfConfiguredDevices;
    }

    public Integer getNumberOfFailedDevices() {
        return numberOfFailedDevices;
    }

    public void setNumberOfFailedDevices(Integer numberOfFailedDevices) {
        this.numberOfFailedDevices = numberOfFailedDevices;
    }

    public Integer getNumberOfPropertiesToConfigure() {
        return numberOfPropertiesToConfigure;
    }

    public void setNumberOfPropertiesToConfigure(
            Integer numberOfPropertiesToConfigure) {
        this.numberOfPropertiesToConfigure = numberOfPropertiesToConfigure;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Null counts as zero: the first call sets 1, and a count of 3 becomes 4. At Integer.MAX_VALUE
     * the unboxed increment wraps to Integer.MIN_VALUE.
     */
    public void incrementNumberOfFailedDevices() {
        if (this.numberOfFailedDevices == null) {
            this.numberOfFailedDevices = 1;
        } else {
            this.numberOfFailedDevices++;
        }
    }

    /**
     * Same rule as the failed-device counter: null becomes 1, otherwise the stored value is
     * unboxed, incremented and boxed again.
     */
    public void incrementNumberOfConfiguredDevices() {
        if (this.numberOfConfiguredDevices == null) {
            this.numberOfConfiguredDevices = 1;
        } else {
            this.numberOfConfiguredDevices++;
        }
    }

    @Override
    public String getResourceClassName() {
        return DeviceConfigurationHistoryTaskResult.class.getName();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> propId) {
        try {
            if (propId == null) {
                return null;
            }
            // The descriptor id is used as a bean property name, so an id such as
            // "numberOfFailedDevices" calls getNumberOfFailedDevices; checked reflection errors
            // are rethrown unchecked.
            return (T) PropertyUtils.getProperty(this, propId.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // A descriptor id with no matching getter yields null rather than an exception.
            return null;
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return propertyIds;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long userResourceId) {
        this.managedDomainResourceId = userResourceId;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
