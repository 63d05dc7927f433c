/*
 * Resource record of one property's configuration outcome for a device within a task and schedule.
 * Each static IProperty is named after a bean property, and getPropertyValue(IProperty) resolves
 * it by reflection through PropertyUtils, so the ids must keep matching the getter names. The
 * property value is held both as an object and as its Java-serialized bytes: the setter fills
 * both, and the two getters rebuild the object from the bytes on first use and cache it.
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

    public static final IProperty<Long> resourceIdProperty = new PropertyImpl<Long>(
            "resourceId");

    public static final IProperty<Long> managedDomainResourceIdProperty = new PropertyImpl<Long>(
            "managedDomainResourceId");

    public static final IProperty<String> userIdProperty = new PropertyImpl<String>(
            "userId");

    public static final IProperty<Long> taskIdProperty = new PropertyImpl<Long>(
            "taskId");

    public static final IProperty<Long> deviceIdProperty = new PropertyImpl<Long>(
            "deviceId");

    public static final IProperty<Long> scheduleIdProperty = new PropertyImpl<Long>(
            "scheduleId");

    public static final IProperty<String> propertyIdProperty = new PropertyImpl<String>(
            "propertyId");

    public static final IProperty<Object> propertyValueProperty = new PropertyImpl<Object>(
            "propertyValue");

    public static final IProperty<Result.ResultEnum> resultProperty = new PropertyImpl<Result.ResultEnum>(
            "result");

    public static final IProperty<String> resultMessageCodeKeyProperty = new PropertyImpl<String>(
            "resultMessageCodeKey");

    /**
     * Fixed, read-only list of the ten property descriptors returned by getPropertyIds; its order
     * differs from the field order, with the message key placed before the result.
     */
    public static final List<IProperty<?>> propertyIds = Collections
            .unmodifiableList(Arrays.asList(resourceIdProperty,
                    managedDomainResourceIdProperty, userIdProperty,
                    taskIdProperty, deviceIdProperty, scheduleIdProperty,
                    propertyIdProperty, propertyValueProperty,
                    resultMessageCodeKeyProperty, resultProperty

            ));

    private Long resourceId;

    private Long managedDomainResourceId;

    private String userId;

    private Long taskId;

    private Long deviceId;

    private Long scheduleId;

    private String propertyId;

    /**
     * Serialized form of propertyValue; whenever propertyValue is null and these bytes exist,
     * either getter rebuilds the object from them.
     */
    private byte[] propertyValueBytes;

    private Object propertyValue;

    private Result.ResultEnum result;

    private String resultMessageCodeKey;

    public DeviceConfigurationHistoryPropertyResult() {
    }

    /**
     * Copies every field by reference, including both the cached value and its byte array, so the
     * copy needs no serialization step.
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

    public void setResultMessageCodeKey(String resultMessageCode) {
        this.resultMessageCodeKey = resultMessageCode;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Object getPropertyValue() throws IOException,
            ClassNotFoundException {
        // Deserialization happens at most once per object: after the first success the cached
        // value is returned and the bytes are not read again. With both the value and the bytes
        // null, null is returned.
        if (propertyValue == null && propertyValueBytes != null) {
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new ByteArrayInputStream(
                        propertyValueBytes));
                propertyValue = ois.readObject();
            } finally {
                // Closes the stream even when readObject throws, without replacing that exception
                // with one from closing.
                IOUtils.closeQuietly(ois);
            }
        }
        return propertyValue;
    }

    public Object getPropertyValue(ClassLoader classLoader) throws IOException,
            ClassNotFoundException {
        // Works like the no-argument getter, but classes are resolved through the given loader.
        // Once a value is cached the loader is ignored: if the no-argument getter ran first, this
        // returns that same object.
        if (propertyValue == null && propertyValueBytes != null) {
            ClassLoaderObjectInputStream ois = null;
            try {
                ois = new ClassLoaderObjectInputStream(
                        classLoader, new ByteArrayInputStream(propertyValueBytes));
                propertyValue = ois.readObject();
            } finally {
                IOUtils.closeQuietly(ois);
            }
        }
        return propertyValue;
    }

    public void setPropertyValue(Object propertyValue) throws IOException {
        if (propertyValue != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream outs = null;
            try {
                outs = new ObjectOutputStream(os);
                // Fields are assigned only after writeObject returns, so a value that cannot be
                // serialized throws IOException and leaves the previous value and bytes in place.
                outs.writeObject(propertyValue);
                this.propertyValueBytes = os.toByteArray();
                this.propertyValue = propertyValue;
            } finally {
                IOUtils.closeQuietly(outs);
            }
        } else {
            // Null clears both forms so the getters cannot rebuild an older value from leftover
            // bytes.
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

    @Override
    public String getResourceClassName() {
        return DeviceConfigurationHistoryPropertyResult.class.getName();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> propId) {
        try {
            if (propId == null) {
                return null;
            }
            // The descriptor id is read as a bean property name; for "propertyValue" this goes
            // through the no-argument getter, so a deserialization failure arrives as
            // InvocationTargetException and is rethrown unchecked.
            return (T) PropertyUtils.getProperty(this, propId.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // An id with no matching getter yields null instead of an error.
            return null;
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return propertyIds;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
    
    @Override
    public Long getManagedDomainResourceId() {
        return this.managedDomainResourceId;
    }
    
    public void setManagedDomainResourceId(Long resourceId) {
        this.managedDomainResourceId = resourceId;
    }
    
    @Override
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
