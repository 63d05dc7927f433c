/*
 * Passes a Boolean through unchanged in both directions, checking only its class. Constructors are
 * offered with and without a bean field name, and a null host value maps to null.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Adapter for whether the device can print on both sides; the value is cast, never converted, on both sides.
 */
public class DuplexSupportedAdapter extends SimpleSopapiAdapter<Boolean, Boolean> {

	public DuplexSupportedAdapter(IProperty<Boolean> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	public DuplexSupportedAdapter(IProperty<Boolean> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected Boolean getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Returning before the class check lets a null host value through as null instead of
		// raising an error.
		if (unithruValue == null) {
			return null;
		}
		// Only a Boolean is accepted, and it is returned as is: TRUE stays TRUE and FALSE stays
		// FALSE.
		if (unithruValue instanceof Boolean) {
			return (Boolean) unithruValue;
		}
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected Boolean getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// The device value is returned as is only when it is a Boolean; a non-null value of any
		// other class throws UnsupportedProperty.
		if (sopapiValue instanceof Boolean) {
			return (Boolean) sopapiValue;
		}
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + sopapiValue.getClass());
	}
}
