package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

/**
 * The ENGINE firmware version of the attribute firmwareVersionEngine (snmp/RFC3805.xml), read from sysDescr.
 */
public class FirmwareVersionEngineHandler extends FirmwareVersionHandler {

	public FirmwareVersionEngineHandler() {
		super(FirmwareVersion.ENGINE);
	}
}
