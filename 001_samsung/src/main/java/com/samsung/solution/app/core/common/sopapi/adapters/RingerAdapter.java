/*
 * Maps the fax ringer setting between RingerEnum on the framework side and Fax.Ringer on the
 * device side, one constant to one constant. getSopApiPropertyValue converts outgoing host values
 * and getXoaPropertyValue converts incoming device values. The two switches mirror each other, so
 * all six constants round-trip unchanged. Null yields null both ways. The wrong class, or a
 * constant with no case, throws DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties.RingerEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the fax ringer setting between the framework enum and the device enum in both directions.
 */
public class RingerAdapter extends SimpleSopapiAdapter<RingerEnum, Fax.Ringer> {

	public RingerAdapter(IProperty<RingerEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Fax.Ringer getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value bypasses the checks and is returned as null.
		if (unithruValue != null) {
			if (unithruValue instanceof RingerEnum) {
				RingerEnum realValue = (RingerEnum) unithruValue;

				// Low, Mid and High are separate from Enable, and each maps to its own device
				// constant; for example, Mid becomes MID.
				switch (realValue) {
				case Disable: return Fax.Ringer.DISABLE;
				case Enable: return Fax.Ringer.ENABLE;
				case NotSupported: return Fax.Ringer.NOT_SUPPORTED;
				case Low: return Fax.Ringer.LOW;
				case Mid: return Fax.Ringer.MID;
				case High: return Fax.Ringer.HIGH;
				// A constant with no case above is refused rather than sent as another ringer
				// setting.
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
	protected RingerEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.Ringer) {
				Fax.Ringer realValue = (Fax.Ringer) sopapiValue;

				// Reverse of the outgoing switch, so both must change together when a level is
				// added.
				switch (realValue) {
				case DISABLE: return RingerEnum.Disable;
				case ENABLE: return RingerEnum.Enable;
				case NOT_SUPPORTED: return RingerEnum.NotSupported;
				case LOW: return RingerEnum.Low;
				case MID: return RingerEnum.Mid;
				case HIGH: return RingerEnum.High;
				// Any device constant beyond the six mapped above is refused here.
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
