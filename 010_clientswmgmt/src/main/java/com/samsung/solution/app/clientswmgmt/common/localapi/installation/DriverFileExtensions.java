package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * File extensions accepted for an uploaded driver archive.
 */
public enum DriverFileExtensions {

	zip
}
