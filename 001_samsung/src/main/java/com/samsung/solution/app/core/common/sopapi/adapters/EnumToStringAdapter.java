/*
 * Maps a device-side enum value to its constant name and back. Reading through getXoaPropertyValue
 * records the enum class of the value it saw in deviceEnumClass. getSopApiPropertyValue then
 * passes that class to Enum.valueOf to turn a host string back into a constant. A read must
 * therefore come before any non-null write on the same adapter instance, or the write fails with
 * an UnsupportedProperty exception.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Shows a device enum value as text: the constant name on the host side. Writing looks the name up
 * in the enum of the value currently on the device.
 */
public class EnumToStringAdapter extends SimpleSopapiAdapter<String, Enum<?>> {

	/**
	 * Null until the first read, then replaced on each read. It is volatile so that a write
	 * running on another thread sees the class stored by the latest read.
	 */
	private volatile Class<? extends Enum> deviceEnumClass;

	public EnumToStringAdapter(IProperty<String> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	public EnumToStringAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue instanceof Enum) {
			Enum<?> value = (Enum<?>) sopapiValue;
			// getDeclaringClass rather than getClass, so a constant with its own body still yields
			// the enum type that valueOf needs.
			deviceEnumClass = value.getDeclaringClass();
			return value.name();
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Enum<?> getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value passes through as null and does not need a prior read.
		if (unithruValue == null) {
			return null;
		}
		if (!(unithruValue instanceof String)) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
					"Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
		}
		if (deviceEnumClass == null) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
					"Property " + getDestinationAddress() + " has not been read from the device yet");
		}
		try {
			// valueOf matches the exact, case-sensitive constant name, so text that differs only
			// in case is rejected. That IllegalArgumentException becomes the exception below.
			return Enum.valueOf(deviceEnumClass, (String) unithruValue);
		} catch (IllegalArgumentException e) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
					"Unknown value: " + unithruValue, e);
		}
	}
}
