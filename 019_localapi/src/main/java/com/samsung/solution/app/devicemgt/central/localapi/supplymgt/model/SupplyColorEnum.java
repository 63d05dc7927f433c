/*
 * Four colour constants whose name() strings are the lowercase identifiers.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

public enum SupplyColorEnum {

	cyan,
	magenta,
	yellow,
	black
	
}
