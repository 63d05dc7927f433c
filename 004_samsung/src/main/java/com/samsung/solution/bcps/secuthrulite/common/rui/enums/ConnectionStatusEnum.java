/*
 * Lists remote UI connection states; each constant stores text equal to its own name, and toString
 * returns that text.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.enums;

/**
 * 연결 상태 List
 */
public enum ConnectionStatusEnum {
	STATUS_CONNECTED("STATUS_CONNECTED"),
	STATUS_DISCONNECTED("STATUS_DISCONNECTED"),
	ERR_LICENSE_DISABLED("ERR_LICENSE_DISABLED"),
	ERR_NOT_SUPPORTED("ERR_NOT_SUPPORTED");

	private final String value;

	private ConnectionStatusEnum(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
