/*
 * Translates a TLS certificate validity value between the host enum TlsCertificateValidEnum and
 * the device enum Ews.TlsCecrtificateValid, with one method for each direction. Each method passes
 * null through as null and maps the three constants one to one in a switch. A value of the wrong
 * class, or a constant without a case, raises a DeviceManagementException with code
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Ews;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceEwsProperties.TlsCertificateValidEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the TLS certificate validity between the framework enum and the device enum in both directions.
 */
public class TlsCecrtificateValidAdapter extends SimpleSopapiAdapter<TlsCertificateValidEnum, Ews.TlsCecrtificateValid> {

	public TlsCecrtificateValidAdapter(IProperty<TlsCertificateValidEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Host to device: Valid becomes VALID and NotSupported becomes NOT_SUPPORTED, while a null
	 * host value returns null instead of failing.
	 */
	@Override
	protected Ews.TlsCecrtificateValid getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof TlsCertificateValidEnum) {
				TlsCertificateValidEnum realValue = (TlsCertificateValidEnum) unithruValue;

				switch (realValue) {
				case Invalid: return Ews.TlsCecrtificateValid.INVALID;
				case Valid: return Ews.TlsCecrtificateValid.VALID;
				case NotSupported: return Ews.TlsCecrtificateValid.NOT_SUPPORTED;
				// Reached only by a host constant that has no case above, so a constant added to
				// either enum needs a case here as well as in the reverse method.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names getDestinationAddress() and the actual class, for example
				// java.lang.String when text is passed in place of the enum.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Device to host, the mirror of the method above: INVALID becomes Invalid, and a null from the
	 * device returns null rather than raising an error.
	 */
	@Override
	protected TlsCertificateValidEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Ews.TlsCecrtificateValid) {
				Ews.TlsCecrtificateValid realValue = (Ews.TlsCecrtificateValid) sopapiValue;

				switch (realValue) {
				case INVALID: return TlsCertificateValidEnum.Invalid;
				case VALID: return TlsCertificateValidEnum.Valid;
				case NOT_SUPPORTED: return TlsCertificateValidEnum.NotSupported;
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
