/*
 * Maps each application message constant to a dotted key returned by getMessageKey; SCAN_EVENTS
 * maps to "device.events", so go by the key rather than the constant's name.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.enums;

/**
 * Enum for application message keys
 */
public enum MessageEnum {

	DEVICE_LOCALE("device.locale"),
	SCAN_DEFAULTS("scan.defaults"),
	SCAN_EVENTS("device.events"),
	DEVICE_STATE("device.state"),
	IS_OPEN("is.open"),
	DEVICE_READY("device.ready"),
	DEVICE_NOT_READY("device.not.ready");;
	
	private String messageKey;
	
	private MessageEnum(String messageKey){
		this.messageKey = messageKey;
	}
	
	public String getMessageKey(){
		return this.messageKey;
	}
}
