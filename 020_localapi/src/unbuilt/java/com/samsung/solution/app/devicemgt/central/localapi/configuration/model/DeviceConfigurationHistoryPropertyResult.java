/*
 * Records one property's configuration history entry: which device, task, schedule and user it
 * belongs to, the property id and value, and the result of applying it. It serves as an IResource
 * by publishing a fixed list of IProperty descriptors whose ids match its bean getters.
 * getPropertyValue(IProperty) reads values reflectively through those getters. The property value
 * is held both as an object and as its Java-serialized bytes. setPropertyValue writes both forms,
 * and two getters rebuild the object from the bytes on first access: one uses default class
 * resolution and one uses a given class loader.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ClassLoaderObjectInputStream;
import org.apache.commons.lang.NotImplementedException;

public class DeviceConfigurationHistoryPropertyResult implements IResource {

	/**
	 * Each descriptor id must equal a bean property name of this class, because
	 * getPropertyValue(IProperty) resolves the id through PropertyUtils. For example, "taskId"
	 * reaches getTaskId() and "result" reaches getResult().
	 */
	public static final IProperty<Long> resourceIdProperty = new PropertyImpl(
			"resourceId");
	public static final IProperty<Long> managedDomainResourceIdProperty = new PropertyImpl(
			"managedDomainResourceId");
	public static final IProperty<String> userIdProperty = new PropertyImpl(
			"userId");
	public static final IProperty<Long> taskIdProperty = new PropertyImpl(
			"taskId");
	public static final IProperty<Long> deviceIdProperty = new PropertyImpl(
			"deviceId");
	public static final IProperty<Long> scheduleIdProperty = new PropertyImpl(
			"scheduleId");
	public static final IProperty<String> propertyIdProperty = new PropertyImpl(
			"propertyId");
	public static final IProperty<Object> propertyValueProperty = new PropertyImpl(
			"propertyValue");
	public static final IProperty<Result.ResultEnum> resultProperty = new PropertyImpl(
			"result");
	public static final IProperty<String> resultMessageCodeKeyProperty = new PropertyImpl(
			"resultMessageCodeKey");

	/**
	 * This list is unmodifiable and shared. getPropertyIds returns it as is, so callers see the
	 * same order for every instance.
	 */
	public static final List<IProperty<?>> propertyIds = Collections
			.unmodifiableList(Arrays.asList(new IProperty<?>[] {
					resourceIdProperty, managedDomainResourceIdProperty,
					userIdProperty, taskIdProperty, deviceIdProperty,
					scheduleIdProperty, propertyIdProperty,
					propertyValueProperty, resultMessageCodeKeyProperty,
					resultProperty }));

	private Long resourceId;
	private Long managedDomainResourceId;
	private String userId;
	private Long taskId;
	private Long deviceId;
	private Long scheduleId;
	private String propertyId;
	/**
	 * These are the serialized form of propertyValue. propertyValue acts as a decoded cache that
	 * the getters refill from these bytes when it is null.
	 */
	private byte[] propertyValueBytes;
	private Object propertyValue;
	private Result.ResultEnum result;
	private String resultMessageCodeKey;
	/**
	 * errorCode has no descriptor in propertyIds. A caller can still reach it by id through
	 * getPropertyValue(IProperty), since the lookup goes by getter name.
	 */
	private Long errorCode;

	public DeviceConfigurationHistoryPropertyResult() {
	}

	/**
	 * Copies field by field. The value object and the byte array are shared with the source rather
	 * than duplicated, so changing either array affects both instances.
	 */
	public DeviceConfigurationHistoryPropertyResult(
			DeviceConfigurationHistoryPropertyResult source) {
		this.resourceId = source.resourceId;
		this.managedDomainResourceId = source.managedDomainResourceId;
		this.userId = source.userId;
		this.taskId = source.taskId;
		this.deviceId = source.deviceId;
		this.scheduleId = source.scheduleId;
		this.propertyId = source.propertyId;
		this.propertyValue = source.propertyValue;
		this.propertyValueBytes = source.propertyValueBytes;
		this.result = source.result;
		this.resultMessageCodeKey = source.resultMessageCodeKey;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Result.ResultEnum getResult() {
		return result;
	}

	public void setResult(Result.ResultEnum result) {
		this.result = result;
	}

	public String getResultMessageCodeKey() {
		return resultMessageCodeKey;
	}

	public void setResultMessageCodeKey(String resultMessageCodeKey) {
		this.resultMessageCodeKey = resultMessageCodeKey;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * When no object is cached but bytes exist, reads them with a plain ObjectInputStream and
	 * caches the result. IOException and ClassNotFoundException reach the caller. With both fields
	 * null it returns null.
	 */
	public Object getPropertyValue() throws IOException,
			ClassNotFoundException {
		if ((this.propertyValue == null) && (this.propertyValueBytes != null)) {
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(new ByteArrayInputStream(
						this.propertyValueBytes));

				this.propertyValue = ois.readObject();
			} finally {
				IOUtils.closeQuietly(ois);
			}
		}
		return this.propertyValue;
	}

	/**
	 * Works like the no-argument getter, but resolves classes through the given loader. Once
	 * either getter has decoded the value, later calls return the cached object and ignore the
	 * loader.
	 */
	public Object getPropertyValue(ClassLoader classLoader) throws IOException,
			ClassNotFoundException {
		if ((this.propertyValue == null) && (this.propertyValueBytes != null)) {
			ClassLoaderObjectInputStream ois = null;
			try {
				ois = new ClassLoaderObjectInputStream(classLoader,
						new ByteArrayInputStream(this.propertyValueBytes));

				this.propertyValue = ois.readObject();
			} finally {
				IOUtils.closeQuietly(ois);
			}
		}
		return this.propertyValue;
	}

	/**
	 * Serializes before caching. If writeObject throws, for example NotSerializableException, the
	 * IOException propagates and both fields keep their previous values, so the object and the
	 * bytes never disagree.
	 */
	public void setPropertyValue(Object propertyValue) throws IOException {
		if (propertyValue != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ObjectOutputStream outs = null;
			try {
				outs = new ObjectOutputStream(os);
				outs.writeObject(propertyValue);
				this.propertyValueBytes = os.toByteArray();

				this.propertyValue = propertyValue;
			} finally {
				IOUtils.closeQuietly(outs);
			}
		} else {
			// Null clears both forms, so neither getter can revive an old value from stale bytes.
			this.propertyValue = null;
			this.propertyValueBytes = null;
		}
	}

	public Long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(Long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public String getResourceClassName() {
		return DeviceConfigurationHistoryPropertyResult.class.getName();
	}

	/**
	 * Resolves the descriptor id as a bean property name. A null descriptor or an id with no
	 * getter (NoSuchMethodException is swallowed) yields null. Access failures and exceptions
	 * thrown by the getter are rethrown unchecked. For example, resultProperty returns
	 * getResult().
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

	@Override
	public Long getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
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

	public Long getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(Long errorCode) {
		this.errorCode = errorCode;
	}
}
