/*
 * Pairs the six ColorRegisterEnum cases Other, Unknown, NotSupported, Idle, InProgress and
 * StartNow one-to-one with the SystemSettings.ColorRegister constants of the same name, so a value
 * converted to the device side and back returns unchanged. Both directions return null for null
 * input. Both throw a DeviceManagementException coded UnsupportedProperty for a value of the wrong
 * class or a constant with no case.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SystemSettings;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties.ColorRegisterEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the color registration state between the framework enum and the device enum in both directions.
 */
public class ColorRegisterAdapter extends SimpleSopapiAdapter<ColorRegisterEnum, SystemSettings.ColorRegister> {

	/**
	 * The arguments are forwarded untouched to SimpleSopapiAdapter, and no extra state is kept
	 * here.
	 */
	public ColorRegisterAdapter(IProperty<ColorRegisterEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Converts from host to device without looking at the device collection. Example:
	 * ColorRegisterEnum.InProgress gives SystemSettings.ColorRegister.IN_PROGRESS.
	 */
	@Override
	protected SystemSettings.ColorRegister getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null input bypasses the class check and the switch, and falls through to return null.
		if (unithruValue != null) {
			if (unithruValue instanceof ColorRegisterEnum) {
				ColorRegisterEnum realValue = (ColorRegisterEnum) unithruValue;

				switch (realValue) {
				case Other: return SystemSettings.ColorRegister.OTHER;
				case Unknown: return SystemSettings.ColorRegister.UNKNOWN;
				case NotSupported: return SystemSettings.ColorRegister.NOT_SUPPORTED;
				case Idle: return SystemSettings.ColorRegister.IDLE;
				case InProgress: return SystemSettings.ColorRegister.IN_PROGRESS;
				case StartNow: return SystemSettings.ColorRegister.START_NOW;
				// Only a ColorRegisterEnum constant with no case above lands here. It throws
				// rather than returning null, which callers would read as no value.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A value of any other non-null class is rejected, with its class and the
				// destination address in the message.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Converts from device to host with the same rules; SystemSettings.ColorRegister.START_NOW
	 * gives ColorRegisterEnum.StartNow. UNKNOWN and NOT_SUPPORTED are ordinary cases here and
	 * convert like the rest instead of raising errors.
	 */
	@Override
	protected ColorRegisterEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof SystemSettings.ColorRegister) {
				SystemSettings.ColorRegister realValue = (SystemSettings.ColorRegister) sopapiValue;

				switch (realValue) {
				case OTHER: return ColorRegisterEnum.Other;
				case UNKNOWN: return ColorRegisterEnum.Unknown;
				case NOT_SUPPORTED: return ColorRegisterEnum.NotSupported;
				case IDLE: return ColorRegisterEnum.Idle;
				case IN_PROGRESS: return ColorRegisterEnum.InProgress;
				case START_NOW: return ColorRegisterEnum.StartNow;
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
