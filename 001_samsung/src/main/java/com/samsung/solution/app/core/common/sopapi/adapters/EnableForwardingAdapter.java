/*
 * Pairs the five EnableForwardingEnum cases one-to-one with Service.EnableForwarding constants in
 * both directions. The names do not all match in form: SendFaxonly pairs with SENT_FAXES_ONLY and
 * ReceiveFaxOnly with RECEIVED_FAXES_ONLY, and only these explicit cases fix that pairing. Null
 * converts to null. A wrong class or an unlisted constant throws a DeviceManagementException coded
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties.EnableForwardingEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the fax to email forwarding setting between the framework enum and the device enum in both directions.
 */
public class EnableForwardingAdapter extends SimpleSopapiAdapter<EnableForwardingEnum, Service.EnableForwarding> {

	/**
	 * All three arguments go to SimpleSopapiAdapter unchanged.
	 */
	public EnableForwardingAdapter(IProperty<EnableForwardingEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Host-to-device direction; the device collection plays no part. Example:
	 * EnableForwardingEnum.ReceiveFaxOnly gives Service.EnableForwarding.RECEIVED_FAXES_ONLY.
	 */
	@Override
	protected Service.EnableForwarding getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value skips the checks and returns null.
		if (unithruValue != null) {
			if (unithruValue instanceof EnableForwardingEnum) {
				EnableForwardingEnum realValue = (EnableForwardingEnum) unithruValue;

				switch (realValue) {
				case Disable: return Service.EnableForwarding.DISABLE;
				case Enable: return Service.EnableForwarding.ENABLE;
				case NotSupported: return Service.EnableForwarding.NOT_SUPPORTED;
				case SendFaxonly: return Service.EnableForwarding.SENT_FAXES_ONLY;
				case ReceiveFaxOnly: return Service.EnableForwarding.RECEIVED_FAXES_ONLY;
				// Only an EnableForwardingEnum constant without a case above ends here. It throws
				// rather than returning null.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A non-null value of any other class is rejected, and its class is included in
				// the message.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Inverse mapping with the same rules. Example: Service.EnableForwarding.SENT_FAXES_ONLY gives
	 * EnableForwardingEnum.SendFaxonly, so a round trip keeps the value. NOT_SUPPORTED converts
	 * like any other case.
	 */
	@Override
	protected EnableForwardingEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Service.EnableForwarding) {
				Service.EnableForwarding realValue = (Service.EnableForwarding) sopapiValue;

				switch (realValue) {
				case DISABLE: return EnableForwardingEnum.Disable;
				case ENABLE: return EnableForwardingEnum.Enable;
				case NOT_SUPPORTED: return EnableForwardingEnum.NotSupported;
				case SENT_FAXES_ONLY: return EnableForwardingEnum.SendFaxonly;
				case RECEIVED_FAXES_ONLY: return EnableForwardingEnum.ReceiveFaxOnly;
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
