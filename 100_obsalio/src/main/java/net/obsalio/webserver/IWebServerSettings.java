package net.obsalio.webserver;

import net.obsalio.ext.event.IEventable;

/**
 * Interface for web server settings.
 */
public interface IWebServerSettings extends IEventable {
	/**
	 * Address the server binds to.
	 */
	String getIpAddress();

	boolean isSslEnabled();

	int getHttpPort();

	/**
	 * Used together with the certificate alias when isSslEnabled returns true.
	 */
	int getHttpsPort();

	String getSslCertificateAlias();

	/**
	 * Boxed, so an implementation may return null when no timeout is set.
	 */
	Long getSessionTimeout();

	/**
	 * {@link IWebServerSettings} interface event entry.
	 */
	public interface IWebServerSettingsEventKeys {

		// Topic identifiers
		/** Base topic of {@link IWebServerSettings} events. */
		String BaseTopic = "net/obsalio/webserver/webserversettings";

		/** Added topic of {@link IWebServerSettings} events. */
		String AddTopic = BaseTopic + "/ADDED";

		/** Removed topic of {@link IWebServerSettings} events. */
		String RemoveTopic = BaseTopic + "/DELETED";

		/** Updated topic of {@link IWebServerSettings} events. */
		String UpdateTopic = BaseTopic + "/UPDATED";
	}
}
