/*
 * Converts the SLP message type between SlpMessageTypeEnum from IDeviceNetworkProperties and
 * Network.SlpMessageType. Only two pairs exist: Multicast with MULTICAST and Broadcast with
 * BROADCAST. getSopApiPropertyValue maps toward the device and getXoaPropertyValue maps back. Null
 * passes through, and a wrong class or a constant outside the two listed throws an
 * UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Network;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties.SlpMessageTypeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the SLP message type between the framework enum and the device enum in both directions.
 */
public class SlpMessageTypeAdapter extends SimpleSopapiAdapter<SlpMessageTypeEnum, Network.SlpMessageType> {

	public SlpMessageTypeAdapter(IProperty<SlpMessageTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * The null check comes first because a switch on a null enum reference would throw
	 * NullPointerException.
	 */
	@Override
	protected Network.SlpMessageType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof SlpMessageTypeEnum) {
				SlpMessageTypeEnum realValue = (SlpMessageTypeEnum) unithruValue;

				switch (realValue) {
				case Multicast: return Network.SlpMessageType.MULTICAST;
				case Broadcast: return Network.SlpMessageType.BROADCAST;
				// Any SlpMessageTypeEnum constant other than Multicast and Broadcast is refused.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A value of another class is reported with that class and the destination
				// address.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		// A null host value gives a null device value.
		return null;
	}

	/**
	 * Reverse mapping: BROADCAST returns Broadcast and MULTICAST returns Multicast.
	 */
	@Override
	protected SlpMessageTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Network.SlpMessageType) {
				Network.SlpMessageType realValue = (Network.SlpMessageType) sopapiValue;

				switch (realValue) {
				case MULTICAST: return SlpMessageTypeEnum.Multicast;
				case BROADCAST: return SlpMessageTypeEnum.Broadcast;
				// A Network.SlpMessageType constant with no case is reported as unknown.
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
