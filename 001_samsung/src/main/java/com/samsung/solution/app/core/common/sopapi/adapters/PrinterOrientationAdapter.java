/*
 * Maps the default page orientation between OrientationEnum on the framework side and
 * Printer.Orientation on the device side. getSopApiPropertyValue sends host values out and
 * getXoaPropertyValue brings device values in. The two switches pair Portrait with PORTRAIT and
 * Landscape with LANDSCAPE, so values round-trip unchanged. Null yields null both ways. The wrong
 * class, or any other constant, throws DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties.OrientationEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts printer default orientation between the framework enum and the device enum in both directions.
 */
public class PrinterOrientationAdapter extends SimpleSopapiAdapter<OrientationEnum, Printer.Orientation> {

	public PrinterOrientationAdapter(IProperty<OrientationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Printer.Orientation getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value bypasses the checks and is returned as null.
		if (unithruValue != null) {
			if (unithruValue instanceof OrientationEnum) {
				OrientationEnum realValue = (OrientationEnum) unithruValue;

				switch (realValue) {
				case Portrait: return Printer.Orientation.PORTRAIT;
				case Landscape: return Printer.Orientation.LANDSCAPE;
				// Only two constants are mapped, so any further one reaching this switch is
				// refused.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the class that was received.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected OrientationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Printer.Orientation) {
				Printer.Orientation realValue = (Printer.Orientation) sopapiValue;

				// Mirror of the outgoing switch, so the two must change together.
				switch (realValue) {
				case PORTRAIT: return OrientationEnum.Portrait;
				case LANDSCAPE: return OrientationEnum.Landscape;
				// Any device constant other than PORTRAIT or LANDSCAPE ends here.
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
