/*
 * Converts fax resolution between the host ResolutionEnum and the device's Fax.Resolution by
 * explicit case tables. getSopApiPropertyValue maps a host value for writing, and
 * getXoaPropertyValue maps a device value read back. Null passes through in both directions. A
 * value of the wrong class or a constant outside the table raises an UnsupportedProperty
 * exception. Both tables must list the same pairs for a value to survive a read followed by a
 * write.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties.ResolutionEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts fax resolution between the framework enum and the device enum in both directions.
 */
public class FaxResolutionAdapter extends SimpleSopapiAdapter<ResolutionEnum, Fax.Resolution> {

	public FaxResolutionAdapter(IProperty<ResolutionEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Fax.Resolution getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null means nothing to convert, so the method falls through to return null.
		if (unithruValue != null) {
			if (unithruValue instanceof ResolutionEnum) {
				ResolutionEnum realValue = (ResolutionEnum) unithruValue;

				// The host-to-device table. SuperFine maps to SUPERFINE with no underscore, so
				// changing the host name to upper case with underscores would not find the device
				// constant.
				switch (realValue) {
				case Standard: return Fax.Resolution.STANDARD;
				case Fine: return Fax.Resolution.FINE;
				case SuperFine: return Fax.Resolution.SUPERFINE;
				case PhotoFax: return Fax.Resolution.PHOTOFAX;
				case ColorFax: return Fax.Resolution.COLORFAX;
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A value of the wrong class is reported with its runtime class rather than
				// converted.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected ResolutionEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.Resolution) {
				Fax.Resolution realValue = (Fax.Resolution) sopapiValue;

				// The device-to-host table, the inverse of the one above. For example, PHOTOFAX
				// reads as ResolutionEnum.PhotoFax. A constant missing from this table throws
				// instead of returning null.
				switch (realValue) {
				case STANDARD: return ResolutionEnum.Standard;
				case FINE: return ResolutionEnum.Fine;
				case SUPERFINE: return ResolutionEnum.SuperFine;
				case PHOTOFAX: return ResolutionEnum.PhotoFax;
				case COLORFAX: return ResolutionEnum.ColorFax;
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
