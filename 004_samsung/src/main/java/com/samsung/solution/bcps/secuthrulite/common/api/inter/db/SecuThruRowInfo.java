package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

/**
 * A login entry as answered by a peer device: the row itself plus the answer's code and reason,
 * and the credentials string used to compare the answers of several peers.
 */
public class SecuThruRowInfo extends SecuThruRow {

	private static final long serialVersionUID = 1L;

	private String code = null;
	private String reason = null;
	private String credentials = null;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getCredentials() {
		return credentials;
	}
	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}
}
