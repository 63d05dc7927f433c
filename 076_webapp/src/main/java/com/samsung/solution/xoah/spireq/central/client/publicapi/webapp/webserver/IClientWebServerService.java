package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver;

/**
 * Web server methods exposed to the client.
 */
public interface IClientWebServerService {

	/**
	 * Returns the current web server settings, or null when there are none.
	 */
	WebServerSettingsDto getServerSettings();
}
