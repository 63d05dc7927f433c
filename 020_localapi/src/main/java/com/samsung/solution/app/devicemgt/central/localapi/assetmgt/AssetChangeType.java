/*
 * Lists the kinds of asset change that a record or a parameter filter can name.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

public enum AssetChangeType {
		
	DEVICE_IP,			
	DEVICE_LOCATION,	
	DEVICE_GROUPE_CHANGED,
	DEVICE_REGISTRATION,
	DEVICE_BILLING,
	INPUT_TRAY_ADDED,
	INPUT_TRAY_REMOVED,
	OUTPUT_TRAY_ADDED,
	OUTPUT_TRAY_REMOVED

}
