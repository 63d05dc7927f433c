/*
 * Maps the default duplex setting between DuplexEnum on the framework side and Printer.Duplex on
 * the device side, one constant to one constant. getSopApiPropertyValue converts outgoing host
 * values and getXoaPropertyValue converts incoming device values. The switches mirror each other,
 * so all five constants round-trip unchanged. Null passes through as null both ways. The wrong
 * class, or a constant with no case, throws DeviceManagementException with code
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties.DuplexEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts printer default duplex between the framework enum and the device enum in both directions.
 */
public class PrinterDuplexAdapter extends SimpleSopapiAdapter<DuplexEnum, Printer.Duplex> {

	public PrinterDuplexAdapter(IProperty<DuplexEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Printer.Duplex getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null falls through to the final return null.
		if (unithruValue != null) {
			if (unithruValue instanceof DuplexEnum) {
				DuplexEnum realValue = (DuplexEnum) unithruValue;

				// Enable, LongEdge and ShortEdge are kept apart, each going to its own device
				// constant; for example, ShortEdge goes to SHORT_EDGE.
				switch (realValue) {
				case Disable: return Printer.Duplex.DISABLE;
				case Enable: return Printer.Duplex.ENABLE;
				case NotSupported: return Printer.Duplex.NOT_SUPPORTED;
				case LongEdge: return Printer.Duplex.LONG_EDGE;
				case ShortEdge: return Printer.Duplex.SHORT_EDGE;
				// A constant without a case above is refused here and is not sent as another
				// duplex mode.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the class that was received
				// instead of DuplexEnum.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected DuplexEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Printer.Duplex) {
				Printer.Duplex realValue = (Printer.Duplex) sopapiValue;

				// Reverse mapping. NOT_SUPPORTED read from the device is reported as NotSupported,
				// an ordinary value here and not an error.
				switch (realValue) {
				case DISABLE: return DuplexEnum.Disable;
				case ENABLE: return DuplexEnum.Enable;
				case NOT_SUPPORTED: return DuplexEnum.NotSupported;
				case LONG_EDGE: return DuplexEnum.LongEdge;
				case SHORT_EDGE: return DuplexEnum.ShortEdge;
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Reached when the device hands back a type other than Printer.Duplex. The message
				// gives the destination address and that class.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}
