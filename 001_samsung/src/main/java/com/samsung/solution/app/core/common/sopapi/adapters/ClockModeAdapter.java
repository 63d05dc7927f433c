/*
 * Maps the clock mode between the framework's ClockModeEnum and the device's
 * SystemSettings.ClockMode, where Twelve corresponds to TWELVE and TwentyFour to TWENTY_FOUR.
 * getSopApiPropertyValue handles values going toward the device, and getXoaPropertyValue handles
 * values coming back. A null value maps to null in both directions. A value of the wrong class or
 * an unlisted constant throws DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SystemSettings;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties.ClockModeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the clock mode (12 or 24 hours) between the framework enum and the device enum in both directions.
 */
public class ClockModeAdapter extends SimpleSopapiAdapter<ClockModeEnum, SystemSettings.ClockMode> {

	/**
	 * Hands the framework property, device attribute name and bean field name to the base adapter
	 * unchanged.
	 */
	public ClockModeAdapter(IProperty<ClockModeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Framework to device; for example, TwentyFour becomes TWENTY_FOUR.
	 */
	@Override
	protected SystemSettings.ClockMode getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof ClockModeEnum) {
				ClockModeEnum realValue = (ClockModeEnum) unithruValue;

				switch (realValue) {
				case Twelve: return SystemSettings.ClockMode.TWELVE;
				case TwentyFour: return SystemSettings.ClockMode.TWENTY_FOUR;
				// Reached only for a ClockModeEnum constant added beyond the two listed here.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Any non-null value that is not a ClockModeEnum ends up here, and its class is
				// named in the message.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Device to framework, the inverse of the mapping above; for example, TWELVE becomes Twelve.
	 */
	@Override
	protected ClockModeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof SystemSettings.ClockMode) {
				SystemSettings.ClockMode realValue = (SystemSettings.ClockMode) sopapiValue;

				switch (realValue) {
				case TWELVE: return ClockModeEnum.Twelve;
				case TWENTY_FOUR: return ClockModeEnum.TwentyFour;
				// Reached only for a device clock mode without a case here.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		// A null device value gives a null framework value instead of an error.
		return null;
	}
}
