/*
 * Carries a device's resource ids, its job log fields and its network identity (IP, serial number,
 * MAC, model) as one record behind the IForeignResource property API. getPropertyValue turns a
 * property id into a bean property name by lower-casing its first letter, then calls the matching
 * getter. Because of this, any id with a getter is readable, not only the ones in
 * supportedProperties. propertiesToLoad pairs the device SerialNumber property with the job log
 * state.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.device;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * A data transfer object.
 */
public class JlmJoinedDevice implements IForeignResource {

	private long resourceId;
	private long foreignResourceId;

	/**
	 * Kept separate from resourceId and exposed through the ResourceIdAsValue property. Its getter
	 * returns a primitive long, while getResourceId returns a boxed Long.
	 */
	private long resourceIdAsValue;

	/**
	 * Unlike JlmDevice, these have no defaults: version, jlmState and jlmSupported stay null and
	 * the numbers stay 0 until set.
	 */
	private long jlmId;
	private long lastJoblogIndex;
	private String version;
	private JlmStateEnum jlmState;
	private JlmSupportedEnum jlmSupported;

	/**
	 * None of these four has a property descriptor here, and none is in supportedProperties.
	 * getPropertyValue can still read them for any property whose id maps to their getter names.
	 */
	private String deviceIpAddress;
	private String deviceSerialNumber;
	private String deviceMacAddress;
	private String deviceModelName;

	//******************//
	//  Declare the property
	//********************

	public static final IProperty<Long> ResourceIdAsValue = new PropertyImpl<Long>("resourceIdAsValue");
	public static final IProperty<Long> JlmId = new PropertyImpl<Long>("jlmId");
	public static final IProperty<String> Version = new PropertyImpl<String>("version");
	public static final IProperty<Long> LastJoblogIndex = new PropertyImpl<Long>("lastJoblogIndex");
	public static final IProperty<JlmStateEnum> JlmState = new PropertyImpl<JlmStateEnum>("jlmState");
	public static final IProperty<JlmSupportedEnum> JlmSupported = new PropertyImpl<JlmSupportedEnum>("jlmSupported");

	//******************//
	//  Supported properties
	//********************

	public static final List<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
			ResourceIdAsValue,
			IResource.IResourcePropertyIds.ResourceId,
			IForeignResource.IForeignResourcePropertyIds.ForeignResourceId,
			JlmId,
			Version,
			LastJoblogIndex,
			JlmState,
			JlmSupported
	));

	//******************//
	// Constructor      //
	//********************

	public JlmJoinedDevice() {
	}

	//******************//
	//  Declare the typical Get/Set method.
	//  These methods are used by getPropertyValue().
	//********************

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String getResourceClassName() {
		return JlmJoinedDevice.class.getName();
	}

	public long getResourceIdAsValue() {
		return resourceIdAsValue;
	}

	public void setResourceIdAsValue(long resourceIdAsValue) {
		this.resourceIdAsValue = resourceIdAsValue;
	}

	@Override
	public Long getResourceId() {
		// Returns the primitive field boxed, so the result is never null and an unset id reads as
		// 0.
		return resourceId;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		try {

			String key = property.getId();
			// For example, an id "JlmState" becomes "jlmState" and reads getJlmState(), while an
			// id that already starts in lower case passes unchanged. An empty id makes charAt(0)
			// throw StringIndexOutOfBoundsException, which is not caught here.
			String lowercaseFieldName = String.valueOf(Character.toLowerCase(key.charAt(0))) + key.substring(1);

			return (T) PropertyUtils.getProperty(this, lowercaseFieldName);

		} catch (IllegalAccessException e) {
			// Access failures and exceptions thrown inside a getter propagate unchecked, whereas a
			// missing getter yields null below.
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			// A property with no matching getter reads as null, the same as an unset String or
			// enum field, so callers cannot tell the two apart.
			return null;
		}
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}


	public Long getForeignResourceId() {
		return foreignResourceId;
	}

	public void setForeignResourceId(long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		throw new NotImplementedException();
	}

	public long getLastJoblogIndex() {
		return lastJoblogIndex;
	}

	public void setLastJoblogIndex(long lastJoblogIndex) {
		this.lastJoblogIndex = lastJoblogIndex;
	}

	public long getJlmId() {
		return jlmId;
	}

	public void setJlmId(long jlmId) {
		this.jlmId = jlmId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public JlmStateEnum getJlmState() {
		return jlmState;
	}

	public void setJlmState(JlmStateEnum jlmState) {
		this.jlmState = jlmState;
	}

	public JlmSupportedEnum getJlmSupported() {
		return jlmSupported;
	}

	public void setJlmSupported(JlmSupportedEnum jlmSupported) {
		this.jlmSupported = jlmSupported;
	}

	public String getDeviceIpAddress() {
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress) {
		this.deviceIpAddress = deviceIpAddress;
	}

	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}

	public String getDeviceMacAddress() {
		return deviceMacAddress;
	}

	public void setDeviceMacAddress(String deviceMacAddress) {
		this.deviceMacAddress = deviceMacAddress;
	}

	public String getDeviceModelName() {
		return deviceModelName;
	}


	public void setDeviceModelName(String deviceModelName) {
		this.deviceModelName = deviceModelName;
	}

	//******************//
	//  Properties to load
	//********************

	public static final List<IProperty<?>> propertiesToLoad = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
			IDeviceProperties.SerialNumber,
			JlmState
	));

}
