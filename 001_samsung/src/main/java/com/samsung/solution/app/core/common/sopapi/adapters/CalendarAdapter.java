/*
 * Passes Calendar values between the framework and the device by cast alone, returning the same
 * object in each direction. There is no conversion, so both sides share one Calendar instance.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Pass-through adapter for calendar (date and time) properties: values are cast, never converted, on both sides.
 */
public class CalendarAdapter extends SimpleSopapiAdapter<Calendar, Calendar> {

	public CalendarAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Form for properties that have no bean field name; the base adapter decides how that case is
	 * addressed.
	 */
	public CalendarAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Toward the device: null stays null, any Calendar is returned as the same instance, and
	 * anything else throws UnsupportedProperty.
	 */
	@Override
	protected Calendar getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof Calendar) {
			return (Calendar) unithruValue;
		}
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected Calendar getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// Only a Calendar passes, and it is not copied, so changes to it are visible on both
		// sides.
		if (sopapiValue instanceof Calendar) {
			return (Calendar) sopapiValue;
		}
		// The message names the property through getDestinationAddress and gives the class that
		// was received.
		throw new DeviceManagementException(
				null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + " has incorrect class: " + sopapiValue.getClass());
	}
}
