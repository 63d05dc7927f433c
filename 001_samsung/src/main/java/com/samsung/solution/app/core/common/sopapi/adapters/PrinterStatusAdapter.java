/*
 * Translates the printer status between PrinterStatusEnum on the framework side and the integer
 * the device attribute carries. getXoaPropertyValue maps the device codes 1 to 5 onto the enum,
 * and getSopApiPropertyValue maps the enum back onto the same codes, so the switches must stay in
 * step. Other numbers, values of the wrong class and constants with no case throw
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties.PrinterStatusEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the printer status between the framework enum and the device value in both directions.
 * Device values are the HOST-RESOURCES-MIB hrPrinterStatus numbers.
 */
public class PrinterStatusAdapter extends SimpleSopapiAdapter<PrinterStatusEnum, Integer> {

	public PrinterStatusAdapter(IProperty<PrinterStatusEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected PrinterStatusEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue instanceof Integer) {
			// Worked case: a device value of 4 returns Printing, and Printing sent back becomes 4.
			// A value of 0 or 6 lands in default.
			switch ((Integer) sopapiValue) {
			case 1: return PrinterStatusEnum.Other;
			case 2: return PrinterStatusEnum.Unknown;
			case 3: return PrinterStatusEnum.Idle;
			case 4: return PrinterStatusEnum.Printing;
			case 5: return PrinterStatusEnum.WarmUp;
			default:
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Unknown value: " + sopapiValue);
			}
		}
		// Reached by a device value that is not an Integer, such as a Long 3.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

	@Override
	protected Integer getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A missing host value is sent as null without the class check.
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof PrinterStatusEnum) {
			switch ((PrinterStatusEnum) unithruValue) {
			case Other: return 1;
			case Unknown: return 2;
			case Idle: return 3;
			case Printing: return 4;
			case WarmUp: return 5;
			default:
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Unknown value: " + unithruValue);
			}
		}
		// Failures in this direction name the host property id, while failures in the device
		// direction name the destination address.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
	}
}
