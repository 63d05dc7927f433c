/*
 * Aggregates the outcome of one configuration task run. It counts configured and failed devices,
 * holds the number of properties to configure, and ties them to a task, schedule, managed domain
 * and user. It serves as an IResource through a fixed list of descriptors that are resolved
 * reflectively by getter name. Its resource id is the task id. The counters start as null, and the
 * increment methods treat null as zero.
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

	/**
	 * Descriptor ids must match bean property names rather than the constant names. For example,
	 * configurationTaskResultuserId has the id "userId" and reaches getUserId().
	 */
	public static final IProperty<Long> configurationTaskResultManagedDomainId = new PropertyImpl(
			"managedDomainResourceId");
	public static final IProperty<String> configurationTaskResultuserId = new PropertyImpl(
			"userId");
	public static final IProperty<Long> configurationTaskResultTaskId = new PropertyImpl(
			"taskId");
	public static final IProperty<Long> configurationTaskResultScheduleId = new PropertyImpl(
			"scheduleId");
	public static final IProperty<Integer> configurationTaskResultNumberOfConfiguredDevices = new PropertyImpl(
			"numberOfConfiguredDevices");
	public static final IProperty<Integer> configurationTaskResultNumberOfFailedDevices = new PropertyImpl(
			"numberOfFailedDevices");

	public static final IProperty<Integer> configurationTaskResultNumberOfPropertiesToConfigure = new PropertyImpl(
			"numberOfPropertiesToConfigure");

	/**
	 * This unmodifiable list is returned unchanged by getPropertyIds. It has no "resourceId"
	 * entry; the identity comes from getResourceId, which returns the task id.
	 */
	public static final List<IProperty<?>> propertyIds = Collections
			.unmodifiableList(Arrays.asList(new IProperty<?>[] {
					configurationTaskResultManagedDomainId,
					configurationTaskResultuserId, configurationTaskResultTaskId,
					configurationTaskResultScheduleId,
					configurationTaskResultNumberOfConfiguredDevices,
					configurationTaskResultNumberOfFailedDevices,
					configurationTaskResultNumberOfPropertiesToConfigure }));

	private Long managedDomainResourceId;
	private String userId;
	private Long taskId;
	private Long scheduleId;
	private Integer numberOfConfiguredDevices;
	private Integer numberOfFailedDevices;
	private Integer numberOfPropertiesToConfigure;

	/**
	 * There is no separate resource id field. Identity follows taskId, so setTaskId also changes
	 * what getResourceId returns.
	 */
	@Override
	public Long getResourceId() {
		return this.taskId;
	}

	public Long getTaskId() {
		return this.taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Integer getNumberOfConfiguredDevices() {
		return this.numberOfConfiguredDevices;
	}

	public void setNumberOfConfiguredDevices(Integer numberOfConfiguredDevices) {
		this.numberOfConfiguredDevices = numberOfConfiguredDevices;
	}

	public Integer getNumberOfFailedDevices() {
		return this.numberOfFailedDevices;
	}

	public void setNumberOfFailedDevices(Integer numberOfFailedDevices) {
		this.numberOfFailedDevices = numberOfFailedDevices;
	}

	public Integer getNumberOfPropertiesToConfigure() {
		return this.numberOfPropertiesToConfigure;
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
	 * Treats a null count as zero. Starting from null, two calls leave the count at 1 and then at
	 * 2.
	 */
	public void incrementNumberOfFailedDevices() {
		if (this.numberOfFailedDevices == null)
			this.numberOfFailedDevices = 1;
		else
			this.numberOfFailedDevices = this.numberOfFailedDevices + 1;
	}

	/**
	 * Uses the same null-as-zero rule as the failed counter. A fresh instance reads null here
	 * until the first call sets the count to 1.
	 */
	public void incrementNumberOfConfiguredDevices() {
		if (this.numberOfConfiguredDevices == null)
			this.numberOfConfiguredDevices = 1;
		else
			this.numberOfConfiguredDevices = this.numberOfConfiguredDevices + 1;
	}

	public String getResourceClassName() {
		return DeviceConfigurationHistoryTaskResult.class.getName();
	}

	/**
	 * Maps the descriptor id to a getter through PropertyUtils. A null descriptor or an id with no
	 * matching getter returns null. Access or getter failures are wrapped in RuntimeException.
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		try {
			if (property == null) {
				return null;
			}
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
		}
		return null;
	}

	public Collection<IProperty<?>> getPropertyIds() {
		return propertyIds;
	}

	public Long getManagedDomainResourceId() {
		return this.managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
