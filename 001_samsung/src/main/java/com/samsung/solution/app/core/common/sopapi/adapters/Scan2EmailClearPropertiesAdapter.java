/*
 * Translates the Scan2Email clear-properties state between ClearPropertiesEnum, the host property
 * type, and Scan2Email.ClearProperties, the device attribute type. getSopApiPropertyValue converts
 * host to device and getXoaPropertyValue converts device to host. Each uses a one-to-one switch
 * over eight constants, so a listed value survives a round trip unchanged: ClearServers becomes
 * CLEAR_SERVERS and then ClearServers again. Both methods keep no state and return null for null
 * input. They throw an UnsupportedProperty DeviceManagementException for a value of the wrong
 * class or for an unlisted constant.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scan2Email;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceScan2EmailProperties.ClearPropertiesEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the scan to email settings clearing state between the framework enum and the device enum in both directions.
 */
public class Scan2EmailClearPropertiesAdapter extends SimpleSopapiAdapter<ClearPropertiesEnum, Scan2Email.ClearProperties> {

	/**
	 * The three arguments go straight to SimpleSopapiAdapter, and this class adds no fields of its
	 * own.
	 */
	public Scan2EmailClearPropertiesAdapter(IProperty<ClearPropertiesEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * The host value arrives typed as Object, so the instanceof check below is the only type guard
	 * before the cast.
	 */
	@Override
	protected Scan2Email.ClearProperties getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof ClearPropertiesEnum) {
				ClearPropertiesEnum realValue = (ClearPropertiesEnum) unithruValue;

				// realValue is non-null at this point, so switching on it cannot throw
				// NullPointerException.
				switch (realValue) {
				case Other: return Scan2Email.ClearProperties.OTHER;
				case Unknown: return Scan2Email.ClearProperties.UNKNOWN;
				case NotSupported: return Scan2Email.ClearProperties.NOT_SUPPORTED;
				case Idle: return Scan2Email.ClearProperties.IDLE;
				case InProgress: return Scan2Email.ClearProperties.IN_PROGRESS;
				case ClearGeneral: return Scan2Email.ClearProperties.CLEAR_GENERAL;
				case ClearServers: return Scan2Email.ClearProperties.CLEAR_SERVERS;
				case ClearAll: return Scan2Email.ClearProperties.CLEAR_ALL;
				// Reached only by a ClearPropertiesEnum constant that has no case above. A
				// constant added to that enum without a matching case here makes this method throw
				// for it.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A non-null value of any other class is rejected here, because the cast would
				// otherwise raise ClassCastException. The message carries the destination address
				// from the base class and the actual runtime class.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		// Null input counts as no value and yields null rather than an exception.
		return null;
	}

	/**
	 * This is the inverse of getSopApiPropertyValue: each device constant maps back to the host
	 * constant it came from, so CLEAR_ALL gives ClearAll.
	 */
	@Override
	protected ClearPropertiesEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Scan2Email.ClearProperties) {
				Scan2Email.ClearProperties realValue = (Scan2Email.ClearProperties) sopapiValue;

				switch (realValue) {
				case OTHER: return ClearPropertiesEnum.Other;
				case UNKNOWN: return ClearPropertiesEnum.Unknown;
				case NOT_SUPPORTED: return ClearPropertiesEnum.NotSupported;
				case IDLE: return ClearPropertiesEnum.Idle;
				case IN_PROGRESS: return ClearPropertiesEnum.InProgress;
				case CLEAR_GENERAL: return ClearPropertiesEnum.ClearGeneral;
				case CLEAR_SERVERS: return ClearPropertiesEnum.ClearServers;
				case CLEAR_ALL: return ClearPropertiesEnum.ClearAll;
				// As in the other direction, a device constant with no case here is reported as an
				// unknown value.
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
