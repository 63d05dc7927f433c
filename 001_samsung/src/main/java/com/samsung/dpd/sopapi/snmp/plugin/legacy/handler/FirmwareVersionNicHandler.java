package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

/**
 * The NIC firmware version of the attribute firmwareVersionNic (snmp/RFC3805.xml), read from sysDescr.
 */
public class FirmwareVersionNicHandler extends FirmwareVersionHandler {

	public FirmwareVersionNicHandler() {
		super(FirmwareVersion.NIC);
	}
}
