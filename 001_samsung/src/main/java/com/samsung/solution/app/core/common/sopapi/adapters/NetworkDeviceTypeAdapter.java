/*
 * Maps the host's DeviceTypeEnum to a SOPAPI boolean attribute and back, where true means Local
 * and false means Network.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class NetworkDeviceTypeAdapter extends SimpleSopapiAdapter<DeviceTypeEnum, Boolean> {

	public NetworkDeviceTypeAdapter(IProperty<DeviceTypeEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected Boolean getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		// Only Local and Network have a boolean. Any other constant throws here, including
		// Unknown, which the read method produces for a null attribute.
		if(unithruValue instanceof DeviceTypeEnum) {
			DeviceTypeEnum deviceTypeEnum_p = (DeviceTypeEnum) unithruValue;
			switch(deviceTypeEnum_p) {
				case Local: {
					return true;
				}case Network: {
					return false;
				}
				default: {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown enum value: "+deviceTypeEnum_p);
				}
			}
		} else if(unithruValue==null){
			return (Boolean) unithruValue;
		} else {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown class");
		}
	}

	@Override
	protected DeviceTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		if(sopapiValue!=null) {
			// The cast assumes the SOPAPI value is a Boolean. Any other class ends in a
			// ClassCastException rather than a DeviceManagementException.
			Boolean localNetwork = (Boolean) sopapiValue;
			if(localNetwork) {
				return DeviceTypeEnum.Local;
			} else {
				return DeviceTypeEnum.Network;
			}
		} else {
			// An absent attribute reads as Unknown rather than null, so writing that value back
			// through getSopApiPropertyValue throws.
			return DeviceTypeEnum.Unknown;
		}
	}

}
