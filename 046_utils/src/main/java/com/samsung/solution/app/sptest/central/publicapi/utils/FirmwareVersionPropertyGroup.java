/*
 * Resolves the three firmware-version request names to the ids of the engine, OS and NIC firmware
 * version properties of IDeviceProperties. Other names return null, and a null name throws
 * NullPointerException.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import net.obsalio.devicemanagement.properties.IDeviceProperties;

public class FirmwareVersionPropertyGroup {

	public static String getFirmwareVersionsPropertyId(String property_p) {
		String property = null;
		
		if (property_p.equals("HardwareVersion")) {
			property = IDeviceProperties.EngineFirmwareVersion.getId();
		} else if (property_p.equals("MainFirmwareVersion")) {
			property = IDeviceProperties.OsFirmwareVersion.getId();
		} else if (property_p.equals("NetworkFirmwareVersion")) {
			property = IDeviceProperties.NicFirmwareVersion.getId();
		}
		
		return property;
	}
}
