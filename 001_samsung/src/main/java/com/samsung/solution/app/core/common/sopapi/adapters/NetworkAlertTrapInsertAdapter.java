/*
 * Maps the device's trapServers list to an AlertTrapEnum by looking for an entry whose address
 * equals this machine's local IP address. A match gives Remove, and no match gives Add.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.TrapServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.AlertTrapEnum;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;

public class NetworkAlertTrapInsertAdapter extends SimpleSopapiAdapter<AlertTrapEnum, Object> {

	public NetworkAlertTrapInsertAdapter() {
		super(IDeviceConfigurationParameters.NetworkAlertTrapInsert, "trapServers");
	}

	@Override
	protected AlertTrapEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		try {
			// The local address is resolved on every call and compared, as a string, with each
			// trap server's address.
			String localIp = InetAddress.getLocalHost().getHostAddress();
			// A null or non-list value fails this test and is reported as UnsupportedProperty.
			if(sopapiValue instanceof List<?>) {
				List<?> sopapiValueList = (List<?>) sopapiValue;
				for(Object sopApiValueTrap : sopapiValueList) {
					if(sopApiValueTrap instanceof TrapServer) {
						TrapServer sopApiTrapServer = (TrapServer) sopApiValueTrap;
						// a trap server pointing at this host is already registered
						if(localIp.equals(sopApiTrapServer.getAddress())) {
							return AlertTrapEnum.Remove;
						}
					}
				}
				// Reached for an empty list, a list with no TrapServer entries, or a list with no
				// address match. Elements that are not TrapServer objects are skipped.
				return AlertTrapEnum.Add;
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
			}
		} catch (UnknownHostException e) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Cannot find localhost");
		}
	}

	@Override
	protected Object getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		return null;
	}



}
