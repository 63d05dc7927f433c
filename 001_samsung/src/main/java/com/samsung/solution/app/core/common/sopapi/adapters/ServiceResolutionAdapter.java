/*
 * Converts the service resolution between ResolutionEnum from IDeviceServiceProperties and
 * Service.Resolution. The six pairs run from Dpix100 with ONE_HUNDRED_DPI to Dpix1200 with
 * TWELVE_HUNDRED_DPI, and Dpix200 is paired with the constant TWO_HUNDREDS_DPI.
 * getSopApiPropertyValue maps toward the device and getXoaPropertyValue maps back. Null passes
 * through as null, and a wrong class or an unlisted constant throws an UnsupportedProperty
 * DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties.ResolutionEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the service scan default resolution between the framework enum and the device enum in both directions.
 */
public class ServiceResolutionAdapter extends SimpleSopapiAdapter<ResolutionEnum, Service.Resolution> {

	public ServiceResolutionAdapter(IProperty<ResolutionEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Example: Dpix200 clears the null and class checks and returns TWO_HUNDREDS_DPI.
	 */
	@Override
	protected Service.Resolution getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof ResolutionEnum) {
				ResolutionEnum realValue = (ResolutionEnum) unithruValue;

				switch (realValue) {
				case Dpix100: return Service.Resolution.ONE_HUNDRED_DPI;
				case Dpix200: return Service.Resolution.TWO_HUNDREDS_DPI;
				case Dpix300: return Service.Resolution.THREE_HUNDRED_DPI;
				case Dpix400: return Service.Resolution.FOUR_HUNDRED_DPI;
				case Dpix600: return Service.Resolution.SIX_HUNDRED_DPI;
				case Dpix1200: return Service.Resolution.TWELVE_HUNDRED_DPI;
				// A ResolutionEnum constant outside the six cases is refused rather than rounded
				// to a listed resolution.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Rejects a value that is not a ResolutionEnum, with its class and the destination
				// address in the message.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		// Null maps to null.
		return null;
	}

	/**
	 * Reverse example: TWELVE_HUNDRED_DPI returns Dpix1200.
	 */
	@Override
	protected ResolutionEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Service.Resolution) {
				Service.Resolution realValue = (Service.Resolution) sopapiValue;

				switch (realValue) {
				case ONE_HUNDRED_DPI: return ResolutionEnum.Dpix100;
				case TWO_HUNDREDS_DPI: return ResolutionEnum.Dpix200;
				case THREE_HUNDRED_DPI: return ResolutionEnum.Dpix300;
				case FOUR_HUNDRED_DPI: return ResolutionEnum.Dpix400;
				case SIX_HUNDRED_DPI: return ResolutionEnum.Dpix600;
				case TWELVE_HUNDRED_DPI: return ResolutionEnum.Dpix1200;
				// A Service.Resolution constant with no case ends here.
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
