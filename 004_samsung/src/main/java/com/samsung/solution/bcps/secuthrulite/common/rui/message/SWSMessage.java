/*
 * Keeps one RemoteUIMessage in a static field so the static get can resolve keys per request.
 * setRemoteUIMessage must run first; its instance getter and setter both act on that shared field.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.message;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.remote.portal.RemoteUIMessage;

public class SWSMessage {

	private static RemoteUIMessage remoteUIMessage;

	public RemoteUIMessage getRemoteUIMessage() {
		return remoteUIMessage;
	}

	public void setRemoteUIMessage(RemoteUIMessage remoteUIMsg) {
		remoteUIMessage = remoteUIMsg;
	}

	public static String get(HttpServletRequest req, String key) {

		String result = "";

		// Without a RemoteUIMessage the key is only logged and an empty string is returned; a null
		// lookup result returns the key itself, and a hit calls getMessage twice.
		if (remoteUIMessage == null) {
			Logging.printv(40000, "remoteUIMessage is Null. : " + key);
		}
		else if (remoteUIMessage.getMessage(req, key) != null) {
			result = remoteUIMessage.getMessage(req, key);
		} 
		else {
			result = key;
		}

		return result;
	}
}
