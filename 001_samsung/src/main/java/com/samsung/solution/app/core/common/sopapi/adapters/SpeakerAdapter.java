/*
 * Converts the fax speaker setting between SpeakerEnum from IDeviceFaxProperties and Fax.Speaker.
 * Four pairs are mapped: Disable, Enable, NotSupported and Comm. NotSupported is therefore carried
 * across as an ordinary value rather than treated as an error. getSopApiPropertyValue maps toward
 * the device and getXoaPropertyValue maps back; null passes through, and a wrong class or an
 * unlisted constant throws an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties.SpeakerEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the fax speaker setting between the framework enum and the device enum in both directions.
 */
public class SpeakerAdapter extends SimpleSopapiAdapter<SpeakerEnum, Fax.Speaker> {

	public SpeakerAdapter(IProperty<SpeakerEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Example: Comm returns COMM.
	 */
	@Override
	protected Fax.Speaker getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof SpeakerEnum) {
				SpeakerEnum realValue = (SpeakerEnum) unithruValue;

				switch (realValue) {
				case Disable: return Fax.Speaker.DISABLE;
				case Enable: return Fax.Speaker.ENABLE;
				case NotSupported: return Fax.Speaker.NOT_SUPPORTED;
				case Comm: return Fax.Speaker.COMM;
				// A SpeakerEnum constant outside the four listed is refused here.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Rejects any other class, naming it and the destination address.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		// Null in, null out.
		return null;
	}

	/**
	 * Reverse mapping: NOT_SUPPORTED returns NotSupported, matching the forward case.
	 */
	@Override
	protected SpeakerEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.Speaker) {
				Fax.Speaker realValue = (Fax.Speaker) sopapiValue;

				switch (realValue) {
				case DISABLE: return SpeakerEnum.Disable;
				case ENABLE: return SpeakerEnum.Enable;
				case NOT_SUPPORTED: return SpeakerEnum.NotSupported;
				case COMM: return SpeakerEnum.Comm;
				// An unlisted Fax.Speaker constant is reported as unknown.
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
