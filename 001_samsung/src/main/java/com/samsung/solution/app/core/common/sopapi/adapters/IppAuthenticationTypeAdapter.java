/*
 * Converts the IPP authentication type between the host IppAuthenticationTypeEnum and the device's
 * Network.IppAuthenticationType. getSopApiPropertyValue serves writes and getXoaPropertyValue
 * serves reads. Each uses a fixed switch of five pairs. Null passes through unchanged. A wrong
 * class or an unlisted constant raises an UnsupportedProperty exception instead of being guessed.
 * The two switches are inverses, so adding an authentication type means adding a case to both.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Network;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties.IppAuthenticationTypeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the IPP authentication type between the framework enum and the device enum in both directions.
 */
public class IppAuthenticationTypeAdapter extends SimpleSopapiAdapter<IppAuthenticationTypeEnum, Network.IppAuthenticationType> {

	public IppAuthenticationTypeAdapter(IProperty<IppAuthenticationTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Network.IppAuthenticationType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null host values skip conversion and fall through to return null.
		if (unithruValue != null) {
			if (unithruValue instanceof IppAuthenticationTypeEnum) {
				IppAuthenticationTypeEnum realValue = (IppAuthenticationTypeEnum) unithruValue;

				// Pairs are listed by hand because multi-word names differ in form, for example
				// RequestingUserName against REQUESTING_USER_NAME.
				switch (realValue) {
				case None: return Network.IppAuthenticationType.NONE;
				case RequestingUserName: return Network.IppAuthenticationType.REQUESTING_USER_NAME;
				case Basic: return Network.IppAuthenticationType.BASIC;
				case Digest: return Network.IppAuthenticationType.DIGEST;
				case Certificate: return Network.IppAuthenticationType.CERTIFICATE;
				// Reached by any host constant not listed above. It throws rather than writing a
				// guessed value to the device.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Reached when the caller passes something other than the host enum, for example a
				// string name. The text is not parsed.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected IppAuthenticationTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// A null device value maps to null rather than to None. Absent and explicitly disabled
		// stay distinct.
		if (sopapiValue != null) {
			if (sopapiValue instanceof Network.IppAuthenticationType) {
				Network.IppAuthenticationType realValue = (Network.IppAuthenticationType) sopapiValue;

				// Inverse of the write table. For example, a device CERTIFICATE becomes
				// IppAuthenticationTypeEnum.Certificate, which writes back as CERTIFICATE.
				switch (realValue) {
				case NONE: return IppAuthenticationTypeEnum.None;
				case REQUESTING_USER_NAME: return IppAuthenticationTypeEnum.RequestingUserName;
				case BASIC: return IppAuthenticationTypeEnum.Basic;
				case DIGEST: return IppAuthenticationTypeEnum.Digest;
				case CERTIFICATE: return IppAuthenticationTypeEnum.Certificate;
				// A device constant missing from this table makes the read fail instead of
				// returning null.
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
