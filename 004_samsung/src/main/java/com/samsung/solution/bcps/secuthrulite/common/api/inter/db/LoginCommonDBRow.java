package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

import java.io.Serializable;

/**
 * One login entry of the common store, found by its number or by its IP address.
 */
public class LoginCommonDBRow implements Serializable {

	private static final long serialVersionUID = 1L;

	int number;
	String ip_address;

	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getIp_address() {
		return ip_address;
	}
	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}
}
