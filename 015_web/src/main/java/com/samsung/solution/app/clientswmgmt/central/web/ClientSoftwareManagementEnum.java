package com.samsung.solution.app.clientswmgmt.central.web;

/**
 * Columns of the driver and application file exports, in output order; each name matches an
 * IFileInfo getter with case ignored.
 */
public enum ClientSoftwareManagementEnum {
	FILENAME,
	VERSION,
	SUPPORTEDOPERATINGSYSTEM,
	OPERATINGSYSTEMBITTYPE,
	DESCRIPTION,
	UPLOADDATE
}
