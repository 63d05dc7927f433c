/*
 * Search property names covering device, model, application, registration-id and error-code
 * fields.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

public class SearchProperties {

	public static final String[] NAMES = { 
		"deviceName",
		"modelName",
		"deviceIpAddress",
		"info",
		"state",
		"applicationName",
		"applicationVersion",
		"appRegId",
		"vendorRegId",
		"errorCode"
	};
}
