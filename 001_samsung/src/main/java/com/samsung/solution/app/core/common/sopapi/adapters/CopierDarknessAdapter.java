/*
 * Converts the copier darkness setting between the host's DarknessEnum and the SOP API's
 * Copier.Darkness, mapping each of the five levels to its counterpart in both directions. Null
 * passes through as null in both directions. A value of the wrong class, or a constant absent from
 * the switch, raises DeviceManagementException with code UnsupportedProperty. The constructor only
 * forwards its arguments to the simple adapter base.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Copier;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceCopyProperties.DarknessEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class CopierDarknessAdapter extends SimpleSopapiAdapter<DarknessEnum, Copier.Darkness> {

	public CopierDarknessAdapter(IProperty<DarknessEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Copier.Darkness getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null input is not an error: the method skips the mapping and returns null.
		if(unithruValue != null)
		{
			if (unithruValue instanceof DarknessEnum) {
				DarknessEnum realValue = (DarknessEnum)unithruValue;
				
				switch (realValue) {
				case Dark: return Copier.Darkness.DARK;
				case Darkest: return Copier.Darkness.DARKEST;
				case Light: return Copier.Darkness.LIGHT;
				case Lightest: return Copier.Darkness.LIGHTEST;
				case Normal: return Copier.Darkness.NORMAL;
				// Reached only by a DarknessEnum constant not listed in the switch.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the actual class, to show which
				// property was misconfigured.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;

	}

	@Override
	protected DarknessEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if(sopapiValue != null)
		{
			if (sopapiValue instanceof Copier.Darkness) {
				Copier.Darkness realValue = (Copier.Darkness)sopapiValue;

				switch (realValue) {
				case DARK: return DarknessEnum.Dark;
				case DARKEST: return DarknessEnum.Darkest;
				case LIGHT: return DarknessEnum.Light;
				case LIGHTEST: return DarknessEnum.Lightest;
				case NORMAL: return DarknessEnum.Normal;
				// Reached only by a Copier.Darkness constant not listed in the switch.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		// Null SOP API values come back as null rather than as a default darkness.
		return null;

	}
}
