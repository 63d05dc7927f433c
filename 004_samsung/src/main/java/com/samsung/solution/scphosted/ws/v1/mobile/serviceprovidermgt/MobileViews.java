package com.samsung.solution.scphosted.ws.v1.mobile.serviceprovidermgt;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * This class holds properties ids for the MobileViews resource
 * 
 */
public class MobileViews implements IServiceCollection {

	/* ===============================
	 * Resource names and URLs.
	 * ===============================
	 */

	/**
	 * Managed domain view resource name
	 */
	public static final String MANAGED_DOMAIN_VIEW_RESOURCE_NAME = "/manageddomainlistview";

	/**
	 * URL of managed domain view resource
	 */
	public static final String MANAGED_DOMAIN_VIEW_RESOURCE_URL = "/scp/host/v1/mobile/" + SERVICE_COLLECTION + MANAGED_DOMAIN_VIEW_RESOURCE_NAME;

	/* ===============================
	 * Property ids enumeration
	 * ===============================
	 */

	/**
	 * Property ids enumeration interface of managed domains.
	 */
	public interface IManagedDomainIPropertyIds {
		/**
		 * The ids repeat those in the device group view; changing one spelling means changing the
		 * other.
		 */
		IProperty<String> TotalDevices = new PropertyImpl<String>("totalDevices");
		IProperty<String> TotalDevicesError = new PropertyImpl<String>("totalDevicesError");
		IProperty<String> TotalDevicesWarning = new PropertyImpl<String>("totalDevicesWarning");
	}


}
