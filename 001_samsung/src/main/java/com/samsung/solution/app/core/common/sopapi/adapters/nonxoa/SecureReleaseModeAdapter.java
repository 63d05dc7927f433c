/*
 * Converts the device's secure release mode between
 * IDeviceConfigurationParameters.SecureReleaseModeEnum and the SOP API SecuThru.SecureReleaseMode
 * enum. The constructor passes the "secuThru" and "secureReleaseMode" names to
 * SimpleSopapiAdapter. The two overrides translate values one constant at a time, each the mirror
 * of the other. Null passes through as null in both directions. A value of the wrong class, or a
 * constant without a case, raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SecuThru;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;

public class SecureReleaseModeAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.SecureReleaseModeEnum, SecuThru.SecureReleaseMode>
{
	public SecureReleaseModeAdapter()
	{
		super(IDeviceConfigurationParameters.SecureReleaseMode,
		      "secuThru",
		      "secureReleaseMode");
	}


	/**
	 * Turns a SOP API value into the property enum by matching constants of the same name, so
	 * ENABLE_WITH_MIXED_MODE becomes ENABLE_WITH_MIXED_MODE.
	 */
	@Override
	protected IDeviceConfigurationParameters.SecureReleaseModeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException
	{
		if (sopapiValue != null)
		{
			if (sopapiValue instanceof SecuThru.SecureReleaseMode)
			{
				SecuThru.SecureReleaseMode realValue = (SecuThru.SecureReleaseMode)sopapiValue;
				switch (realValue)
				{
					case DISABLE:
					{
						return IDeviceConfigurationParameters.SecureReleaseModeEnum.DISABLE;
					}
					case NOT_SUPPORTED:
					{
						return IDeviceConfigurationParameters.SecureReleaseModeEnum.NOT_SUPPORTED;
					}
					case NOT_INSTALLED:
					{
						return IDeviceConfigurationParameters.SecureReleaseModeEnum.NOT_INSTALLED;
					}
					case ENABLE_WITH_SECURE_MODE:
					{
						return IDeviceConfigurationParameters.SecureReleaseModeEnum.ENABLE_WITH_SECURE_MODE;
					}
					case ENABLE_WITH_MIXED_MODE:
					{
						return IDeviceConfigurationParameters.SecureReleaseModeEnum.ENABLE_WITH_MIXED_MODE;
					}
					// Reached only by a SecuThru constant not listed above. Adding a constant to
					// that enum needs a new case here and in the reverse switch.
					default:
					{
						throw new DeviceManagementException(null,
								DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + realValue);
					}
				}
			}
			else
			{
				// This message names the SOP API destination address, whereas the reverse method
				// names the host property id.
				throw new DeviceManagementException(null,
						DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + this.getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		else
		{
			return null;
		}
	}


	/**
	 * Reverse of getXoaPropertyValue: it turns a property value into the SecuThru constant of the
	 * same name, so DISABLE becomes DISABLE.
	 */
	@Override
	protected SecuThru.SecureReleaseMode getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException
	{
		if (unithruValue != null)
		{
			if (unithruValue instanceof IDeviceConfigurationParameters.SecureReleaseModeEnum)
			{
				IDeviceConfigurationParameters.SecureReleaseModeEnum realValue = (IDeviceConfigurationParameters.SecureReleaseModeEnum)unithruValue;
				switch (realValue)
				{
					case DISABLE:
					{
						return SecuThru.SecureReleaseMode.DISABLE;
					}
					case NOT_SUPPORTED:
					{
						return SecuThru.SecureReleaseMode.NOT_SUPPORTED;
					}
					case NOT_INSTALLED:
					{
						return SecuThru.SecureReleaseMode.NOT_INSTALLED;
					}
					case ENABLE_WITH_SECURE_MODE:
					{
						return SecuThru.SecureReleaseMode.ENABLE_WITH_SECURE_MODE;
					}
					case ENABLE_WITH_MIXED_MODE:
					{
						return SecuThru.SecureReleaseMode.ENABLE_WITH_MIXED_MODE;
					}
					// Reached only by a property constant without a case above; it mirrors the
					// default branch of getXoaPropertyValue.
					default:
					{
						throw new DeviceManagementException(null,
								DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + realValue);
					}
				}
			}
			else
			{
				throw new DeviceManagementException(null,
						DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + this.getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		else
		{
			return null;
		}
	}
}
