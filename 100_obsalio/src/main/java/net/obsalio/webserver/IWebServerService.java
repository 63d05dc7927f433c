package net.obsalio.webserver;

import net.obsalio.ext.types.IServiceType;

/**
 * Service that provide access to web server settings.
 */
public interface IWebServerService extends IServiceType {
	/**
	 * Settings currently applied to the running web server.
	 */
	IWebServerSettings getServerSettings();
}
