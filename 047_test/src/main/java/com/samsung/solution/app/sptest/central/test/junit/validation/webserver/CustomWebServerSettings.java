/*
 * Immutable test settings: the constructor fixes the certificate alias, both ports and the SSL
 * flag, and toEvent copies them into an OSGi event. The IP address is not stored but looked up
 * from the local host on every call, and no session timeout is ever given.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.webserver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

import net.obsalio.ext.event.IEventable;
import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.event.Event;

/**
 * Web server settings built by the test cases to hand to the WebServerSpi service.
 */
public class CustomWebServerSettings implements IWebServerSettings {

	private String sslCertificateAlias;
	private int httpPort;
	private int httpsPort;
	private boolean sslEnabled;

	public CustomWebServerSettings(String sslCertificateAlias, int httpPort, int httpsPort, boolean sslEnabled) {
		this.sslCertificateAlias = sslCertificateAlias;
		this.httpPort = httpPort;
		this.httpsPort = httpsPort;
		this.sslEnabled = sslEnabled;
	}

	/**
	 * The address of the local host the server runs on.
	 */
	public String getIpAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			// An unresolvable local host surfaces as an unchecked RuntimeException, since this
			// getter declares no checked exception.
			throw new RuntimeException(e);
		}
	}

	public boolean isSslEnabled() {
		return sslEnabled;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public int getHttpsPort() {
		return httpsPort;
	}

	public String getSslCertificateAlias() {
		return sslCertificateAlias;
	}

	/**
	 * No session timeout is given by these settings.
	 */
	public Long getSessionTimeout() {
		return null;
	}

	public Event toEvent(String topic, String providerId, String serviceId) {
		Hashtable<String, Object> properties = new Hashtable<String, Object>();
		properties.put(IEventable.ProviderIdKey, providerId);
		properties.put(IEventable.ServiceIdKey, serviceId);
		properties.put("httpPort", httpPort);
		properties.put("httpsPort", httpsPort);
		properties.put("sslEnabled", sslEnabled);
		// Hashtable rejects null values, so the alias is added only when it is set. The autoboxed
		// ports and flag are always added, and a null provider or service id would make put throw.
		if (sslCertificateAlias != null) {
			properties.put("sslCertificateAlias", sslCertificateAlias);
		}
		return new Event(topic, properties);
	}
}
