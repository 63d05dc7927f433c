/*
 * Builds what every ERA request needs from an incoming device message: an http base address made
 * from the device IP and port, and optional username/password credentials. Subclasses pass both to
 * the ERA client.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

import com.samsung.dpd.syncthru.eam.era.UsernamePasswordCredentials;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;

public class AbstractEraReplier implements IEraReplier {
	private static final String NET_SCHEME_PART = "http://";
	
	public AbstractEraReplier() {
	}
	
	@Override
	public String getBaseUri(final HttpDeviceIntendedMessage message) {
		StringBuilder sb = new StringBuilder();

		sb.append(NET_SCHEME_PART);
		sb.append(message.getDeviceIpAddress());
		sb.append(":");
		sb.append(Integer.toString(message.getPort()));

		return sb.toString();
	}

	@Override
	public UsernamePasswordCredentials getCredentials(HttpDeviceIntendedMessage message) {
		// Stays null, meaning no credentials, unless both username and password are non-null and
		// non-empty; a missing password drops the username too.
		UsernamePasswordCredentials credential = null;

		final String username = message.getUserName();
		final String password = message.getPassword();

		if (username != null && !username.equals("")) {
			if ((password != null) && (!password.equals(""))) {
				credential = new UsernamePasswordCredentials(username, password);
			}
		}

		return credential;
	}
}
