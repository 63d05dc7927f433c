/*
 * Converts scanner color mode between ColorModeEnum on the host side and Scanner.ColorMode on the
 * device side. getSopApiPropertyValue maps host to device and getXoaPropertyValue maps back, each
 * through a switch over the three constants Color, Mono and Gray. For example, Mono goes to MONO
 * and MONO comes back as Mono. Null passes through as null, while a value of the wrong class or an
 * unlisted constant ends in an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scanner;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceScanProperties.ColorModeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts scanner color mode between the framework enum and the device enum in both directions.
 */
public class ScannerColorModeAdapter extends SimpleSopapiAdapter<ColorModeEnum, Scanner.ColorMode> {

	public ScannerColorModeAdapter(IProperty<ColorModeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * The host value is typed as Object, and the instanceof test is what guarantees the cast below
	 * cannot fail.
	 */
	@Override
	protected Scanner.ColorMode getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof ColorModeEnum) {
				ColorModeEnum realValue = (ColorModeEnum) unithruValue;

				switch (realValue) {
				case Color: return Scanner.ColorMode.COLOR;
				case Mono: return Scanner.ColorMode.MONO;
				case Gray: return Scanner.ColorMode.GRAY;
				// Only a ColorModeEnum constant other than Color, Mono and Gray lands here, and it
				// is reported instead of being mapped to some other mode.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Rejects any non-null object that is not a ColorModeEnum, with the destination
				// address and the offending class in the message.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		// Null means no value on either side, so it is returned as null.
		return null;
	}

	/**
	 * Reverse of getSopApiPropertyValue, with the same null, wrong-class and unknown-constant
	 * rules.
	 */
	@Override
	protected ColorModeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Scanner.ColorMode) {
				Scanner.ColorMode realValue = (Scanner.ColorMode) sopapiValue;

				switch (realValue) {
				case COLOR: return ColorModeEnum.Color;
				case MONO: return ColorModeEnum.Mono;
				case GRAY: return ColorModeEnum.Gray;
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
