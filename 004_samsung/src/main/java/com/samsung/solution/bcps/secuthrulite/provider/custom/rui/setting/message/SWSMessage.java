/*
 * Resolves message keys through a static RemoteUIMessage that every instance shares and any
 * instance can set. get returns the key itself when the lookup gives null, and an empty string,
 * after logging, when no RemoteUIMessage has been set.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting.message;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.remote.portal.RemoteUIMessage;

public class SWSMessage {

    private static RemoteUIMessage remoteUIMessage;

    public void setRemoteUIMessage(RemoteUIMessage remoteUIMsg) {
        remoteUIMessage = remoteUIMsg;
    }

    public static String get(HttpServletRequest req, String key) {
        String result = "";
        if (remoteUIMessage == null) {
            Logging.printv(20000, "%s", "remoteUIMessage is Null.");
        } else {
        	String rtMsg = remoteUIMessage.getMessage(req, key);
			if(rtMsg != null){
				result = remoteUIMessage.getMessage(req, key);
        	}else{
        		result = key;
        	}
		}
        return result;
    }
}
