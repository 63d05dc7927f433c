package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

/**
 * The OS firmware version of the attribute firmwareVersionOs (snmp/RFC3805.xml), read from sysDescr.
 */
public class FirmwareVersionOsHandler extends FirmwareVersionHandler {

	public FirmwareVersionOsHandler() {
		super(FirmwareVersion.OS);
	}
}
