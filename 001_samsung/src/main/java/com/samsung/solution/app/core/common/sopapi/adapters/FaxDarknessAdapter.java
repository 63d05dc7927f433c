/*
 * Translates fax darkness constant by constant between the host-side DarknessEnum and the device's
 * Fax.Darkness. getSopApiPropertyValue handles host to device and getXoaPropertyValue handles the
 * reverse. Both return null for null and reject an object of any other class with an
 * UnsupportedProperty exception. The two switches mirror each other, so a new constant needs a
 * case in both methods to survive a round trip.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties.DarknessEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts fax darkness between the framework enum and the device enum in both directions.
 */
public class FaxDarknessAdapter extends SimpleSopapiAdapter<DarknessEnum, Fax.Darkness> {

	public FaxDarknessAdapter(IProperty<DarknessEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Fax.Darkness getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null in, null out: an unset value on one side stays unset on the other.
		if (unithruValue != null) {
			if (unithruValue instanceof DarknessEnum) {
				DarknessEnum realValue = (DarknessEnum) unithruValue;

				// The mapping uses explicit cases because the spellings differ, for example Light
				// becomes LIGHT. A constant without a case falls to default and is reported as an
				// unknown value.
				switch (realValue) {
				case Light: return Fax.Darkness.LIGHT;
				case Normal: return Fax.Darkness.NORMAL;
				case Dark: return Fax.Darkness.DARK;
				case Lightest: return Fax.Darkness.LIGHTEST;
				case Darkest: return Fax.Darkness.DARKEST;
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A value of the wrong type is an error rather than null, so callers can tell an
				// unsupported value from an absent one.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected DarknessEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.Darkness) {
				Fax.Darkness realValue = (Fax.Darkness) sopapiValue;

				// Reverse of the mapping above. For example, a device value of DARKEST comes back
				// as DarknessEnum.Darkest, which the write path turns into DARKEST again.
				switch (realValue) {
				case LIGHT: return DarknessEnum.Light;
				case NORMAL: return DarknessEnum.Normal;
				case DARK: return DarknessEnum.Dark;
				case LIGHTEST: return DarknessEnum.Lightest;
				case DARKEST: return DarknessEnum.Darkest;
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
