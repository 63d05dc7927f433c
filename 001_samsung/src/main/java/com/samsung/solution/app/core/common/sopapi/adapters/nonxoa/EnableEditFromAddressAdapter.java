/*
 * Translates whether the sender address may be edited, between the host enum
 * IDeviceConfigurationParameters.EnableEditFromAddress and the device enum
 * Scan2Email.EnableEditFromAddress. Both enums use the same three constant names. Each direction
 * maps them one to one in a switch and passes null through as null. A wrong class or an unlisted
 * constant raises a DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Scan2Email;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts whether the sender address may be edited between the configuration parameter enum and the device enum in both directions.
 */
public class EnableEditFromAddressAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.EnableEditFromAddress, Scan2Email.EnableEditFromAddress> {

	public EnableEditFromAddressAdapter(IProperty<IDeviceConfigurationParameters.EnableEditFromAddress> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Host to device: NOT_EDITABLE, EDITABLE and REPLACE_DEFAULT each map to the device constant
	 * of the same name, and null maps to null.
	 */
	@Override
	protected Scan2Email.EnableEditFromAddress getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof IDeviceConfigurationParameters.EnableEditFromAddress) {
				IDeviceConfigurationParameters.EnableEditFromAddress realValue = (IDeviceConfigurationParameters.EnableEditFromAddress) unithruValue;

				switch (realValue) {
				case NOT_EDITABLE: return Scan2Email.EnableEditFromAddress.NOT_EDITABLE;
				case EDITABLE: return Scan2Email.EnableEditFromAddress.EDITABLE;
				case REPLACE_DEFAULT: return Scan2Email.EnableEditFromAddress.REPLACE_DEFAULT;
				// Taken only by a host constant without a case above; it fails with
				// UnsupportedProperty rather than sending a guessed value.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Any other class is rejected; the message names getDestinationAddress() and the
				// class that was actually passed.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Device to host, the mirror image: REPLACE_DEFAULT read from the device becomes the host
	 * REPLACE_DEFAULT, and null stays null.
	 */
	@Override
	protected IDeviceConfigurationParameters.EnableEditFromAddress getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Scan2Email.EnableEditFromAddress) {
				Scan2Email.EnableEditFromAddress realValue = (Scan2Email.EnableEditFromAddress) sopapiValue;

				switch (realValue) {
				case NOT_EDITABLE: return IDeviceConfigurationParameters.EnableEditFromAddress.NOT_EDITABLE;
				case EDITABLE: return IDeviceConfigurationParameters.EnableEditFromAddress.EDITABLE;
				case REPLACE_DEFAULT: return IDeviceConfigurationParameters.EnableEditFromAddress.REPLACE_DEFAULT;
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
