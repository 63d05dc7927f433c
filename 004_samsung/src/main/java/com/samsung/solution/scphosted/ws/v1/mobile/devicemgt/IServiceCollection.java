package com.samsung.solution.scphosted.ws.v1.mobile.devicemgt;

/**
 * This interface holds constant strings for the mobile DeviceMgt service collection
 * 
 */
interface IServiceCollection {
	/* ===============================
	 * Declaration of service names and URLs.
	 * ===============================
	 */
	
	/**
	 * Service collection name of the mobile management service.
	 */
	public static final String SERVICE_COLLECTION = "devicemgtsvc";
	
}
