/*
 * Property names for searching repository applications, covering device, application and
 * registration-id fields.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

public class RepositoryApplicationsSearchProperties {

	public static final String[] NAMES = { 
		"deviceName",
		"deviceIpAddress",
		"info",
		"state",
		"applicationName",
		"applicationVersion",
		"appRegId",
		"vendorRegId"
	};
}
