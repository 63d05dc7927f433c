/*
 * Pairs the five DeviceStatusEnum cases Unknown, Running, Warning, Testing and Down one-to-one
 * with the DeviceStatus constants of matching name in both directions, so a round trip keeps the
 * value. Null converts to null. A wrong class or an unlisted constant throws a
 * DeviceManagementException coded UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.DeviceStatus;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties.DeviceStatusEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the device status between the framework enum and the device enum in both directions.
 */
public class DeviceStatusAdapter extends SimpleSopapiAdapter<DeviceStatusEnum, DeviceStatus> {

	/**
	 * Calls the two-argument superclass constructor, so unlike most adapters here no bean field
	 * name is supplied.
	 */
	public DeviceStatusAdapter(IProperty<DeviceStatusEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Host-to-device direction; the device collection is unused. Example: DeviceStatusEnum.Warning
	 * gives DeviceStatus.WARNING.
	 */
	@Override
	protected DeviceStatus getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value returns null and is not treated as an error.
		if (unithruValue != null) {
			if (unithruValue instanceof DeviceStatusEnum) {
				DeviceStatusEnum realValue = (DeviceStatusEnum) unithruValue;

				switch (realValue) {
				case Unknown: return DeviceStatus.UNKNOWN;
				case Running: return DeviceStatus.RUNNING;
				case Warning: return DeviceStatus.WARNING;
				case Testing: return DeviceStatus.TESTING;
				case Down: return DeviceStatus.DOWN;
				// Reached only by a DeviceStatusEnum constant without a case above, which throws
				// rather than turning into null.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Reverse direction, with the same rules. Example: DeviceStatus.DOWN gives
	 * DeviceStatusEnum.Down. UNKNOWN maps to Unknown like any other case and does not throw.
	 */
	@Override
	protected DeviceStatusEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof DeviceStatus) {
				DeviceStatus realValue = (DeviceStatus) sopapiValue;

				switch (realValue) {
				case UNKNOWN: return DeviceStatusEnum.Unknown;
				case RUNNING: return DeviceStatusEnum.Running;
				case WARNING: return DeviceStatusEnum.Warning;
				case TESTING: return DeviceStatusEnum.Testing;
				case DOWN: return DeviceStatusEnum.Down;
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
