/*
 * Translates an external system-setting name into the id of the matching device system property,
 * so callers can address that property by the id the device management layer uses. The name is
 * compared exactly and case-sensitively against a fixed set of sixteen names, and any other name
 * gives null.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;

public class SystemGroupUtil {
	/**
	 * property_p must not be null, because equals is called on it directly. Example: "Distributor"
	 * returns the DistributorName id, while "distributor" matches nothing and returns null.
	 */
	public static String getSystemPropertyId(String property_p) {
		String property=null;
		if(property_p.equals("AltitudeAdjustment")){
			// Several external names differ from the constant they map to, such as
			// AltitudeAdjustment to AltitudeAdjust and BlackColorDensity to ColorBlack.
			property = IDeviceSystemProperties.AltitudeAdjust.getId();
		}else if(property_p.equals("AssetNumber")){
			property = IDeviceSystemProperties.AssetNumber.getId();
		}else if(property_p.equals("BlackColorDensity")){
			property = IDeviceSystemProperties.ColorBlack.getId();
		}else if(property_p.equals("ClockMode")){
			property = IDeviceSystemProperties.ClockMode.getId();
		}else if(property_p.equals("ColorEnableCustom")){
			property = IDeviceSystemProperties.ColorEnableCustom.getId();
		}else if(property_p.equals("CyanColorDensity")){
			property = IDeviceSystemProperties.ColorCyan.getId();
		}else if(property_p.equals("Distributor")){
			property = IDeviceSystemProperties.DistributorName.getId();
		}else if(property_p.equals("EnableAlarmSound")){
			property = IDeviceSystemProperties.EnableAlarmSound.getId();
		}else if(property_p.equals("EnableAutoContinue")){
			property = IDeviceSystemProperties.EnableAutoContinue.getId();
		}else if(property_p.equals("EnableKeySound")){
			property = IDeviceSystemProperties.EnableKeySound.getId();
		}else if(property_p.equals("FirmwareUpdateEnable")){
			property = IDeviceSystemProperties.FwUpdateEnable.getId();
		}else if(property_p.equals("MagentaColorDensity")){
			property = IDeviceSystemProperties.ColorMagenta.getId();
		}else if(property_p.equals("ModelVersion")){
			property = IDeviceSystemProperties.ModelVersion.getId();
		}else if(property_p.equals("PrintJobTimeout")){
			property = IDeviceSystemProperties.PrintJobTimeout.getId();
		}else if(property_p.equals("SystemModuleVersion")){
			property = IDeviceSystemProperties.ModuleVersion.getId();
		}else if(property_p.equals("YellowColorDensity")){
			property = IDeviceSystemProperties.ColorYellow.getId();
		}
		// Null means the name was not recognised, so callers need to check for it.
		return property;
	}
	
}
