/*
 * Passes String values unchanged between the host property and the SOP API attribute, in both
 * directions. Each direction returns null for null, returns the value itself when it is a String,
 * and otherwise throws DeviceManagementException with code UnsupportedProperty. The message names
 * the destination address and the actual class.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class StringAdapter extends SimpleSopapiAdapter<String, String> {

	public StringAdapter(IProperty<String> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}
	public StringAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof String) {
				return (String) unithruValue;
			} else {
				throw new DeviceManagementException(
						null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + " has incorrect class: " + unithruValue.getClass());
			}
		} else {
			return null;
		}
	}

	@Override
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof String) {
				return (String) sopapiValue;
			} else {
				throw new DeviceManagementException(
						null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + " has incorrect class: " + sopapiValue.getClass());
			}
		} else {
			return null;
		}
	}

}
