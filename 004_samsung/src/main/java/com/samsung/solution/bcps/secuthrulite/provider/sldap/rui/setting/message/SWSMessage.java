package com.samsung.solution.bcps.secuthrulite.provider.sldap.rui.setting.message;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.remote.portal.RemoteUIMessage;

/**
 * Static holder set by injection; get returns "" until setRemoteUIMessage has run.
 */
public class SWSMessage {

    private static RemoteUIMessage remoteUIMessage;

    public void setRemoteUIMessage(RemoteUIMessage remoteUIMsg) {
        remoteUIMessage = remoteUIMsg;
    }

    /**
     * Gets the i18n message for the given key and request.
     *
     * @param req the current request
     * @param key message key
     * @return String, i18n message, the key if none is found, or "" if no message source is set.
     */  
    public static String get(HttpServletRequest req, String key) {
		
		String result = "";
		if (remoteUIMessage == null) {
			Logging.printv(20000, "%s", new Object[] { "remoteUIMessage is Null." });
			
		} else {
			// A null lookup falls back to the key itself, so a missing translation still shows
			// text.
			if (remoteUIMessage.getMessage(req, key) != null) {
				result = remoteUIMessage.getMessage(req, key);
			} else {
				result = key;
			}
		}
        return result;
    	
    }
}
