/*
 * Holds the web server's address, its HTTP and HTTPS ports and its SSL settings as a plain bean,
 * with a toString that prints every field on one line.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver;

/**
 * POJO representation of the web server settings.
 */
public class WebServerSettingsDto {

	private String ipAddress;
	private int httpPort;
	private int httpsPort;
	private boolean sslEnabled;
	private String sslCertificateAlias;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public int getHttpsPort() {
		return httpsPort;
	}

	public void setHttpsPort(int httpsPort) {
		this.httpsPort = httpsPort;
	}

	public boolean isSslEnabled() {
		return sslEnabled;
	}

	public void setSslEnabled(boolean sslEnabled) {
		this.sslEnabled = sslEnabled;
	}

	public String getSslCertificateAlias() {
		return sslCertificateAlias;
	}

	public void setSslCertificateAlias(String sslCertificateAlias) {
		this.sslCertificateAlias = sslCertificateAlias;
	}

	@Override
	public String toString() {
		// Each value follows its label; unset fields print as null, 0 or false, so a new object
		// gives " ipAddress: null httpPort: 0 httpsPort: 0 sslEnabled: false sslCertificateAlias:
		// null", with a leading space.
		return " ipAddress: " + ipAddress + " httpPort: " + httpPort + " httpsPort: " + httpsPort + " sslEnabled: "
				+ sslEnabled + " sslCertificateAlias: " + sslCertificateAlias;
	}
}
