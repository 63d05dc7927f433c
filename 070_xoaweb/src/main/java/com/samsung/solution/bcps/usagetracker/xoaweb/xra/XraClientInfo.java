/*
 * Mutable holder of the settings needed to open an XRA session to one device. DeviceSessionMgr
 * sets all seven fields (host, port, SSL flag, signing mode, client key and secret, UI flag) on a
 * fresh instance before handing it to XraSessionMgr.createSession.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.xra;

import net.obsalio.xra.javaclient.XraSession;

/**
 * Connection settings of an xra session to a device.
 */
public class XraClientInfo {

	private String host;
	/**
	 * Boxed, so it stays null until set; DeviceSessionMgr always sets 8088.
	 */
	private Integer port;
	private boolean useSsl;
	private XraSession.SigningMode signingMode;
	private String clientKey;
	private String clientSecret;
	/**
	 * Mirrors the flag that DeviceSessionMgr appends to its cache key, so UI and non-UI sessions
	 * to the same host are separate objects.
	 */
	private boolean uiSession;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public boolean isUseSsl() {
		return useSsl;
	}

	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
	}

	public XraSession.SigningMode getSigningMode() {
		return signingMode;
	}

	public void setSigningMode(XraSession.SigningMode signingMode) {
		this.signingMode = signingMode;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public boolean isUiSession() {
		return uiSession;
	}

	public void setUiSession(boolean uiSession) {
		this.uiSession = uiSession;
	}
}
