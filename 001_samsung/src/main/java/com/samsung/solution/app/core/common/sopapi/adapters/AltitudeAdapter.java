/*
 * Maps the altitude setting between the framework's AltitudeEnum and the device's
 * SystemSettings.Altitude, one constant to one constant across five levels, in both directions.
 * getSopApiPropertyValue handles values going toward the device, and getXoaPropertyValue handles
 * values coming back. A null value maps to null in both directions. A value of the wrong class or
 * an unlisted constant throws DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SystemSettings;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties.AltitudeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the altitude adjustment between the framework enum and the device enum in both directions.
 */
public class AltitudeAdapter extends SimpleSopapiAdapter<AltitudeEnum, SystemSettings.Altitude> {

	/**
	 * Hands the framework property, device attribute name and bean field name to the base adapter
	 * unchanged.
	 */
	public AltitudeAdapter(IProperty<AltitudeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Framework to device; for example, High2 becomes HIGH_2.
	 */
	@Override
	protected SystemSettings.Altitude getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof AltitudeEnum) {
				AltitudeEnum realValue = (AltitudeEnum) unithruValue;

				switch (realValue) {
				case Normal: return SystemSettings.Altitude.NORMAL;
				case High1: return SystemSettings.Altitude.HIGH_1;
				case High2: return SystemSettings.Altitude.HIGH_2;
				case High3: return SystemSettings.Altitude.HIGH_3;
				case High4: return SystemSettings.Altitude.HIGH_4;
				// Reached only for an AltitudeEnum constant not listed in the cases above.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// getDestinationAddress from the base adapter names the property in the error
				// message.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Device to framework, the exact inverse of the mapping above; for example, HIGH_4 becomes
	 * High4.
	 */
	@Override
	protected AltitudeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof SystemSettings.Altitude) {
				SystemSettings.Altitude realValue = (SystemSettings.Altitude) sopapiValue;

				switch (realValue) {
				case NORMAL: return AltitudeEnum.Normal;
				case HIGH_1: return AltitudeEnum.High1;
				case HIGH_2: return AltitudeEnum.High2;
				case HIGH_3: return AltitudeEnum.High3;
				case HIGH_4: return AltitudeEnum.High4;
				// Reached only for a device constant without a case here.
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
