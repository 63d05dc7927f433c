/*
 * Maps the default print color mode between ColorModeEnum on the framework side and
 * Printer.ColorMode on the device side. getSopApiPropertyValue converts outward and
 * getXoaPropertyValue converts inward. Each switch pairs Color, Mono and Gray with COLOR, MONO and
 * GRAY, so a value survives a round trip unchanged. Null yields null in either direction. The
 * wrong class, or a constant with no case, throws DeviceManagementException with code
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties.ColorModeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts printer color mode between the framework enum and the device enum in both directions.
 */
public class PrinterColorModeAdapter extends SimpleSopapiAdapter<ColorModeEnum, Printer.ColorMode> {

	public PrinterColorModeAdapter(IProperty<ColorModeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Printer.ColorMode getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// With null input the method falls through to return null without any check.
		if (unithruValue != null) {
			if (unithruValue instanceof ColorModeEnum) {
				ColorModeEnum realValue = (ColorModeEnum) unithruValue;

				// Gray maps to GRAY and stays distinct from MONO on the device side.
				switch (realValue) {
				case Color: return Printer.ColorMode.COLOR;
				case Mono: return Printer.ColorMode.MONO;
				case Gray: return Printer.ColorMode.GRAY;
				// Only a constant with no case above lands here. It is refused rather than sent as
				// some default mode.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message gives the destination address and the class received, for example a
				// String passed where the enum was expected.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected ColorModeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Printer.ColorMode) {
				Printer.ColorMode realValue = (Printer.ColorMode) sopapiValue;

				// Reverse of the outgoing switch. Adding a mode needs a case in both switches.
				switch (realValue) {
				case COLOR: return ColorModeEnum.Color;
				case MONO: return ColorModeEnum.Mono;
				case GRAY: return ColorModeEnum.Gray;
				// Any device constant beyond the three mapped above is refused here.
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
