/*
 * Maps short external names of device service settings to the ids returned by
 * IDeviceServiceProperties constants, so callers can find a property by a fixed string. The one
 * static method tests the input against each name in turn with case-sensitive equals. The exact
 * spelling matters, and the first match gives the result.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;

public class ServicePropertyGroupUtil {
	/**
	 * Requires a non-null name, because equals is called on it; a null input throws
	 * NullPointerException at the first comparison.
	 */
	public static String getServicePropertyId(String property_p) {
		String property=null;
		if(property_p.equals("EnableLdap")){
			property = IDeviceServiceProperties.EmailEnableLdapFromAddress.getId();
		}else if(property_p.equals("Ftp")){
			property = IDeviceServiceProperties.FtpEnable.getId();
		}else if(property_p.equals("FileStorage")){
			property = IDeviceServiceProperties.EnableDeviceFileStorage.getId();
		}else if(property_p.equals("Pop3LoginName")){
			property = IDeviceServiceProperties.Pop3LoginName.getId();
		}else if(property_p.equals("Pop3ServerPort")){
			property = IDeviceServiceProperties.Pop3ServerPort.getId();
		}else if(property_p.equals("Pop3ServerUri")){
			property = IDeviceServiceProperties.Pop3ServerUri.getId();
		}else if(property_p.equals("Smb")){
			property = IDeviceServiceProperties.SmbEnable.getId();
		}else if(property_p.equals("ScanDefaultColorMode")){
			property = IDeviceServiceProperties.ScanDefaultColorMode.getId();
		}else if(property_p.equals("ScanDefaultFileFormat")){
			property = IDeviceServiceProperties.ScanDefaultFileFormat.getId();
		}else if(property_p.equals("ScanDefaultOriginalType")){
			property = IDeviceServiceProperties.ScanDefaultOriginalType.getId();
		}else if(property_p.equals("ScanDefaultResolution")){
			property = IDeviceServiceProperties.ScanDefaultResolution.getId();
		}else if(property_p.equals("ScanToFtp")){
			property = IDeviceServiceProperties.ScanToFtpEnable.getId();
		}else if(property_p.equals("ScanToFtpConnectionTimeout")){
			property = IDeviceServiceProperties.ScanToFtpConnectionTimeout.getId();
		}else if(property_p.equals("ScanToFtpScanDefaultIndex")){
			property = IDeviceServiceProperties.ScanToFtpScanDefaultIndex.getId();
		}else if(property_p.equals("ScanToSmb")){
			property = IDeviceServiceProperties.ScanToSmbEnable.getId();
		}else if(property_p.equals("ScanToSmbConnectionTimeout")){
			property = IDeviceServiceProperties.ScanToSmbConnectionTimeout.getId();
		}else if(property_p.equals("ScanToSmbScanDefaultIndex")){
			property = IDeviceServiceProperties.ScanToSmbScanDefaultIndex.getId();
		}else if(property_p.equals("ServiceModuleVersion")){
			property = IDeviceServiceProperties.ModuleVersion.getId();
		}
		// Any unlisted name, including one that differs only in case such as ftp, leaves property
		// null, so callers must handle a null id.
		return property;
	}
}
