/*
 * Carries integer properties between host and device as the same Integer object, with type checks
 * only. A null host value becomes null. Any other class is rejected with an UnsupportedProperty
 * exception.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Pass-through adapter for integer properties: values are cast, never converted, on both sides.
 */
public class IntegerAdapter extends SimpleSopapiAdapter<Integer, Integer> {

	public IntegerAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	public IntegerAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected Integer getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value is passed on as null.
		if (unithruValue == null) {
			return null;
		}
		// Only Integer is accepted. A Long or Short holding the same number takes the error path
		// instead of being widened or narrowed.
		if (unithruValue instanceof Integer) {
			return (Integer) unithruValue;
		}
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected Integer getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// The read side accepts only an Integer instance. A numeric string from the device is not
		// parsed here.
		if (sopapiValue instanceof Integer) {
			return (Integer) sopapiValue;
		}
		// The message names the destination address and the actual class to help locate a
		// mismatched attribute.
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + sopapiValue.getClass());
	}
}
