package com.samsung.solution.scphosted.ws.v1.mobile.devicemgt;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * This class holds properties ids for the device group mobile view resource
 * 
 */
public class DeviceGroupMobileViews implements IServiceCollection {

	/* ===============================
	 * Resource names and URLs.
	 * ===============================
	 */
	
	/**
	 * Device group view resource name
	 */
	public static final String DEVICE_GROUP_VIEW_RESOURCE_NAME = "/devicegrouplistview";

	/**
	 * URL of device group view resource
	 */
	public static final String DEVICE_GROUP_VIEW_RESOURCE_URL = "/scp/host/v1/mobile/" + SERVICE_COLLECTION + DEVICE_GROUP_VIEW_RESOURCE_NAME;

	/* ===============================
	 * Property ids enumeration
	 * ===============================
	 */

	/**
	 * Property ids enumeration interface of device groups.
	 */
	public interface IDeviceGroupIPropertyIds {
		/**
		 * Each device total is declared as a String property, not a number, so callers parse it
		 * themselves.
		 */
		IProperty<String> TotalDevices = new PropertyImpl<String>("totalDevices");
		IProperty<String> TotalDevicesError = new PropertyImpl<String>("totalDevicesError");
		IProperty<String> TotalDevicesWarning = new PropertyImpl<String>("totalDevicesWarning");
	}


}
