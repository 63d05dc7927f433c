/*
 * Bridges integer host properties to device attributes stored as text. Reads trim and parse the
 * device string, turning blank text into null and unparsable text into an UnsupportedProperty
 * exception. Writes format the Integer as decimal text.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Adapter for numbers the device reports as text: the text is parsed on the host side and the
 * number written back as text.
 */
public class IntegerStringAdapter extends SimpleSopapiAdapter<Integer, String> {

	public IntegerStringAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	public IntegerStringAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected Integer getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue instanceof String) {
			// Trimming lets padded text such as " 42 " parse as 42.
			String text = ((String) sopapiValue).trim();
			// Blank or whitespace-only text means no value, so it reads as null rather than as an
			// error.
			if (text.length() == 0) {
				return null;
			}
			try {
				// Integer.valueOf accepts an optional sign and decimal digits only. Text such as
				// "4.5", or a number above 2147483647, throws NumberFormatException.
				return Integer.valueOf(text);
			} catch (NumberFormatException e) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect value: " + sopapiValue, e);
			}
		}
		// Non-string device values are rejected. The host side never receives a number the device
		// did not send as text.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

	@Override
	protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof Integer) {
			// toString gives plain decimal text, for example -7 becomes "-7", which the read path
			// parses back to the same number.
			return unithruValue.toString();
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
	}
}
