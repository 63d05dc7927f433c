/*
 * Translates an Ethernet speed setting in both directions between the host-side EthernetSpeedEnum
 * and the device attribute enum EthernetSpeed, mapping one constant to one constant.
 * getSopApiPropertyValue converts host values to device values and getXoaPropertyValue converts
 * them back. Both return null for null and reject a value of the wrong class with an
 * UnsupportedProperty DeviceManagementException. Neither direction reads the connection settings
 * collection.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.Network.EthernetSpeed;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties.EthernetSpeedEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class EthernetSpeedAdapter extends SimpleSopapiAdapter<EthernetSpeedEnum, EthernetSpeed> {

	/**
	 * Passes all three arguments straight to the base adapter; this class keeps no state of its
	 * own.
	 */
	public EthernetSpeedAdapter(IProperty<EthernetSpeedEnum> hostProperty, String sopapiAttributeName,
			String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected EthernetSpeed getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        // A null host value means there is nothing to convert, so null is returned instead of an
        // error.
        if (unithruValue != null) {
            if (unithruValue instanceof EthernetSpeedEnum) {
            	EthernetSpeedEnum realValue = (EthernetSpeedEnum) unithruValue;
                switch (realValue) {
                    case Auto: return EthernetSpeed.AUTO;
                    case Full10: return EthernetSpeed.FULL10;
                    case Full100: return EthernetSpeed.FULL100;
                    case FullGiga: return EthernetSpeed.FULL_GIGA;
                    case Half100: return EthernetSpeed.HALF100;
                    case Half10: return EthernetSpeed.HALF10;
                    case HalfGiga: return EthernetSpeed.HALF_GIGA;
                    // Reached only for a constant not among the seven cases above; it fails rather
                    // than picking a default speed.
                    default: throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value: " + realValue);
                }
            } else {
                // Reports the destination address and the runtime class, so a property bound to
                // the wrong type can be traced.
                throw new DeviceManagementException(null, UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
	}

	@Override
	protected EthernetSpeedEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof EthernetSpeed) {
                EthernetSpeed realValue = (EthernetSpeed) sopapiValue;
                // Mirrors the mapping above, so a round trip is lossless: Full100 becomes FULL100
                // and then comes back as Full100.
                switch (realValue) {
                    case AUTO: return EthernetSpeedEnum.Auto;
                    case FULL10: return EthernetSpeedEnum.Full10;
                    case FULL100: return EthernetSpeedEnum.Full100;
                    case FULL_GIGA: return EthernetSpeedEnum.FullGiga;
                    case HALF100: return EthernetSpeedEnum.Half100;
                    case HALF10: return EthernetSpeedEnum.Half10;
                    case HALF_GIGA: return EthernetSpeedEnum.HalfGiga;
                    // As in the other direction, an unlisted device constant is an error rather
                    // than being silently mapped.
                    default: throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value: " + realValue);
                }
            } else {
                // Non-enum device values are rejected with the same message format as host values.
                throw new DeviceManagementException(null, UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
	}
}
