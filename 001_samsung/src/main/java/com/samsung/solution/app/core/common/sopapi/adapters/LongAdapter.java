/*
 * Checks the class of a long-valued property in each direction and hands back the same Long object
 * or throws. getSopApiPropertyValue serves the host-to-device direction and getXoaPropertyValue
 * the device-to-host direction. Neither method keeps state between calls.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Pass-through adapter for long properties: values are cast, never converted, on both sides.
 */
public class LongAdapter extends SimpleSopapiAdapter<Long, Long> {

	public LongAdapter(IProperty<Long> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	public LongAdapter(IProperty<Long> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected Long getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A missing host value is sent on as null and is not rejected.
		if (unithruValue == null) {
			return null;
		}
		// Only an actual Long passes. An Integer 5 is not widened and falls to the exception
		// below.
		if (unithruValue instanceof Long) {
			return (Long) unithruValue;
		}
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected Long getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// The device value must already be a Long. An Integer 5 reaches the throw below.
		if (sopapiValue instanceof Long) {
			return (Long) sopapiValue;
		}
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + sopapiValue.getClass());
	}
}
