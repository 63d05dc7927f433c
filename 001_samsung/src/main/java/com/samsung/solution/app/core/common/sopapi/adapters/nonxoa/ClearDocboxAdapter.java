/*
 * Translates the document box clearing state between the host enum
 * IDeviceConfigurationParameters.ClearDocboxEnum and the device enum Service.ClearDocbox. Both
 * enums use the same eight constant names. Each method maps them one to one in a switch and passes
 * null through as null. A value of the wrong class, or an unlisted constant, raises a
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the document box clearing state between the configuration parameter enum and the device enum in both directions.
 */
public class ClearDocboxAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.ClearDocboxEnum, Service.ClearDocbox> {

	public ClearDocboxAdapter(IProperty<IDeviceConfigurationParameters.ClearDocboxEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Host to device: CLEAR_ALL becomes Service.ClearDocbox.CLEAR_ALL, and a null host value
	 * returns null instead of failing.
	 */
	@Override
	protected Service.ClearDocbox getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof IDeviceConfigurationParameters.ClearDocboxEnum) {
				IDeviceConfigurationParameters.ClearDocboxEnum realValue = (IDeviceConfigurationParameters.ClearDocboxEnum) unithruValue;

				// Every case maps a constant to the device constant of the same name; the switch
				// has to list each host constant, or that constant falls to default and throws.
				switch (realValue) {
				case OTHER: return Service.ClearDocbox.OTHER;
				case UNKNOWN: return Service.ClearDocbox.UNKNOWN;
				case NOT_SUPPORTED: return Service.ClearDocbox.NOT_SUPPORTED;
				case IDLE: return Service.ClearDocbox.IDLE;
				case IN_PROGRESS: return Service.ClearDocbox.IN_PROGRESS;
				case CLEAR_GENERAL: return Service.ClearDocbox.CLEAR_GENERAL;
				case CLEAR_DOCBOX: return Service.ClearDocbox.CLEAR_DOCBOX;
				case CLEAR_ALL: return Service.ClearDocbox.CLEAR_ALL;
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A value of any other class, for example the device enum handed in where the host
				// enum is expected, is rejected; the message carries getDestinationAddress() and
				// the actual class.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Device to host, the reverse of the method above: IN_PROGRESS read from the device becomes
	 * ClearDocboxEnum.IN_PROGRESS, and null returns null.
	 */
	@Override
	protected IDeviceConfigurationParameters.ClearDocboxEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Service.ClearDocbox) {
				Service.ClearDocbox realValue = (Service.ClearDocbox) sopapiValue;

				switch (realValue) {
				case OTHER: return IDeviceConfigurationParameters.ClearDocboxEnum.OTHER;
				case UNKNOWN: return IDeviceConfigurationParameters.ClearDocboxEnum.UNKNOWN;
				case NOT_SUPPORTED: return IDeviceConfigurationParameters.ClearDocboxEnum.NOT_SUPPORTED;
				case IDLE: return IDeviceConfigurationParameters.ClearDocboxEnum.IDLE;
				case IN_PROGRESS: return IDeviceConfigurationParameters.ClearDocboxEnum.IN_PROGRESS;
				case CLEAR_GENERAL: return IDeviceConfigurationParameters.ClearDocboxEnum.CLEAR_GENERAL;
				case CLEAR_DOCBOX: return IDeviceConfigurationParameters.ClearDocboxEnum.CLEAR_DOCBOX;
				case CLEAR_ALL: return IDeviceConfigurationParameters.ClearDocboxEnum.CLEAR_ALL;
				// Only a device constant with no case above lands here, so the two switches have
				// to be kept in step whenever either enum changes.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}
