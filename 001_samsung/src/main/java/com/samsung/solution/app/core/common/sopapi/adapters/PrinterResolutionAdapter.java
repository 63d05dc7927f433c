/*
 * Maps the default print resolution between ResolutionEnum on the framework side and
 * Printer.Resolution on the device side. getSopApiPropertyValue converts outgoing host values and
 * getXoaPropertyValue converts incoming device values, one constant to one constant, so a value
 * survives a round trip. Null passes through as null in both directions. The wrong class, or a
 * constant with no case, throws DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties.ResolutionEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts printer resolution between the framework enum and the device enum in both directions.
 */
public class PrinterResolutionAdapter extends SimpleSopapiAdapter<ResolutionEnum, Printer.Resolution> {

	public PrinterResolutionAdapter(IProperty<ResolutionEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Printer.Resolution getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null falls through to the final return null without any check.
		if (unithruValue != null) {
			if (unithruValue instanceof ResolutionEnum) {
				ResolutionEnum realValue = (ResolutionEnum) unithruValue;

				// Bestx1200Dpi and Fastx1200Dpi share a figure in their names, but they map to
				// separate device constants, BEST_1200_DPI and FAST_1200_DPI, and come back
				// separately.
				switch (realValue) {
				case Draftx300Dpi: return Printer.Resolution.DRAFT_300_DPI;
				case Normalx600Dpi: return Printer.Resolution.NORMAL_600_DPI;
				case Bestx1200Dpi: return Printer.Resolution.BEST_1200_DPI;
				case Fastx1200Dpi: return Printer.Resolution.FAST_1200_DPI;
				// A constant with no case above is refused rather than sent as another resolution.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the class actually received.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected ResolutionEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Printer.Resolution) {
				Printer.Resolution realValue = (Printer.Resolution) sopapiValue;

				// Reverse of the outgoing switch, so a new resolution needs a case in both.
				switch (realValue) {
				case DRAFT_300_DPI: return ResolutionEnum.Draftx300Dpi;
				case NORMAL_600_DPI: return ResolutionEnum.Normalx600Dpi;
				case BEST_1200_DPI: return ResolutionEnum.Bestx1200Dpi;
				case FAST_1200_DPI: return ResolutionEnum.Fastx1200Dpi;
				// Any device constant beyond the four listed above is refused here.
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
