/*
 * Resolves the request field "StartTime" to the id of the device's LastUpdateWithDataDate
 * property; any other name gives null.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties;

public class DeviceDisconnectedPropertyGroup {
	public static String getDeviceDisconnectedPropertyId(String property_p) {
		String property = null;
		
		if (property_p.equals("StartTime")) {
			property = IDeviceAdditionalProperties.LastUpdateWithDataDate.getId();
		}
		
		return property;
	}
	
}
