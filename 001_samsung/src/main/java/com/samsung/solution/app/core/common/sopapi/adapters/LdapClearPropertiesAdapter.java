/*
 * Converts the LDAP clear-properties value between the host ClearPropertiesEnum and the device's
 * Ldap.ClearProperties. It uses two mirrored switches of eight cases. getSopApiPropertyValue maps
 * host values for writing, and getXoaPropertyValue maps values read from the device. Null passes
 * through in both directions. A wrong class or an unlisted constant raises an UnsupportedProperty
 * exception. Both switches need the same pairs for a read value to write back unchanged.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Ldap;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceLdapProperties.ClearPropertiesEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the LDAP settings clearing state between the framework enum and the device enum in both directions.
 */
public class LdapClearPropertiesAdapter extends SimpleSopapiAdapter<ClearPropertiesEnum, Ldap.ClearProperties> {

	public LdapClearPropertiesAdapter(IProperty<ClearPropertiesEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Ldap.ClearProperties getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// With a null host value nothing is checked and null is returned.
		if (unithruValue != null) {
			if (unithruValue instanceof ClearPropertiesEnum) {
				ClearPropertiesEnum realValue = (ClearPropertiesEnum) unithruValue;

				// Host-to-device pairs. ClearServers maps to CLEAR_SERVERS, so the mapping is
				// written out case by case rather than derived from names.
				switch (realValue) {
				case Other: return Ldap.ClearProperties.OTHER;
				case Unknown: return Ldap.ClearProperties.UNKNOWN;
				case NotSupported: return Ldap.ClearProperties.NOT_SUPPORTED;
				case Idle: return Ldap.ClearProperties.IDLE;
				case InProgress: return Ldap.ClearProperties.IN_PROGRESS;
				// The three Clear constants are mapped like the status constants above them. No
				// check here limits which of them may be written.
				case ClearGeneral: return Ldap.ClearProperties.CLEAR_GENERAL;
				case ClearServers: return Ldap.ClearProperties.CLEAR_SERVERS;
				case ClearAll: return Ldap.ClearProperties.CLEAR_ALL;
				// Only a host constant missing from the eight cases reaches this default.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Wrong-class input is reported with its runtime class and is not coerced.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected ClearPropertiesEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// A null device value stays null instead of being read as Unknown.
		if (sopapiValue != null) {
			if (sopapiValue instanceof Ldap.ClearProperties) {
				Ldap.ClearProperties realValue = (Ldap.ClearProperties) sopapiValue;

				// Device-to-host pairs, the inverse of the write table. For example, CLEAR_ALL
				// reads as ClearPropertiesEnum.ClearAll.
				switch (realValue) {
				case OTHER: return ClearPropertiesEnum.Other;
				case UNKNOWN: return ClearPropertiesEnum.Unknown;
				case NOT_SUPPORTED: return ClearPropertiesEnum.NotSupported;
				case IDLE: return ClearPropertiesEnum.Idle;
				case IN_PROGRESS: return ClearPropertiesEnum.InProgress;
				case CLEAR_GENERAL: return ClearPropertiesEnum.ClearGeneral;
				case CLEAR_SERVERS: return ClearPropertiesEnum.ClearServers;
				case CLEAR_ALL: return ClearPropertiesEnum.ClearAll;
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Raised when the device returns an object that is not the device enum for this
				// attribute.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}
