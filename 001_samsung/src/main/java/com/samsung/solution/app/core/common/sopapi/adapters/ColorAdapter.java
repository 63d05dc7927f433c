/*
 * Pairs each of the eleven ColorEnum cases listed, Minus5 through Zero to Plus5, with the
 * SystemSettings.Color constant of the same step, so a value converted to the device side and back
 * comes out unchanged. getSopApiPropertyValue works from host to device and getXoaPropertyValue
 * works the other way. Both return null for null input. Both throw a DeviceManagementException
 * coded UnsupportedProperty for a value of the wrong class or a constant with no case.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SystemSettings;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties.ColorEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts a color density adjustment between the framework enum and the device enum in both directions.
 */
public class ColorAdapter extends SimpleSopapiAdapter<ColorEnum, SystemSettings.Color> {

	/**
	 * All three arguments go to the SimpleSopapiAdapter constructor as they are; this class keeps
	 * no state of its own.
	 */
	public ColorAdapter(IProperty<ColorEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * The device collection is not used, so the result depends only on the value passed in.
	 * Example: ColorEnum.Minus3 gives SystemSettings.Color.MINUS_3.
	 */
	@Override
	protected SystemSettings.Color getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value skips both checks and reaches the final return null, so it is not
		// treated as an error.
		if (unithruValue != null) {
			if (unithruValue instanceof ColorEnum) {
				ColorEnum realValue = (ColorEnum) unithruValue;

				switch (realValue) {
				case Minus5: return SystemSettings.Color.MINUS_5;
				case Minus4: return SystemSettings.Color.MINUS_4;
				case Minus3: return SystemSettings.Color.MINUS_3;
				case Minus2: return SystemSettings.Color.MINUS_2;
				case Minus1: return SystemSettings.Color.MINUS_1;
				case Zero: return SystemSettings.Color.ZERO;
				case Plus1: return SystemSettings.Color.PLUS_1;
				case Plus2: return SystemSettings.Color.PLUS_2;
				case Plus3: return SystemSettings.Color.PLUS_3;
				case Plus4: return SystemSettings.Color.PLUS_4;
				case Plus5: return SystemSettings.Color.PLUS_5;
				// Only a ColorEnum constant without a case above gets here. It throws rather than
				// returning null, which would look the same as an absent value.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message gives the destination address and the actual class, for example a
				// String passed where a ColorEnum is expected.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Mirrors getSopApiPropertyValue with the same null and error rules. Example:
	 * SystemSettings.Color.PLUS_2 gives ColorEnum.Plus2.
	 */
	@Override
	protected ColorEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof SystemSettings.Color) {
				SystemSettings.Color realValue = (SystemSettings.Color) sopapiValue;

				switch (realValue) {
				case MINUS_5: return ColorEnum.Minus5;
				case MINUS_4: return ColorEnum.Minus4;
				case MINUS_3: return ColorEnum.Minus3;
				case MINUS_2: return ColorEnum.Minus2;
				case MINUS_1: return ColorEnum.Minus1;
				case ZERO: return ColorEnum.Zero;
				case PLUS_1: return ColorEnum.Plus1;
				case PLUS_2: return ColorEnum.Plus2;
				case PLUS_3: return ColorEnum.Plus3;
				case PLUS_4: return ColorEnum.Plus4;
				case PLUS_5: return ColorEnum.Plus5;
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
