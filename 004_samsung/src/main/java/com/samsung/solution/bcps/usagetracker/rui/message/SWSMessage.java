/*
 * Looks up remote UI messages for a request through a statically held RemoteUIMessage that
 * setRemoteUIMessage supplies.
 */
package com.samsung.solution.bcps.usagetracker.rui.message;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.remote.portal.RemoteUIMessage;

public class SWSMessage {
    
    private static RemoteUIMessage remoteUIMessage;
    
    
    public void setRemoteUIMessage(RemoteUIMessage remoteUIMsg) {
	    remoteUIMessage = remoteUIMsg;            
    }
    
    public static String get(HttpServletRequest req , String key) {
	
	String result = "";
	
	// Without that source the result is an empty string; when the lookup returns null, the key
	// itself is returned.
	if (remoteUIMessage == null) {
	    Logging.printv(40000, "[UT-RUI][get] remoteUIMessage is null.");
	} else if (remoteUIMessage.getMessage(req, key) != null) {
	    result = remoteUIMessage.getMessage(req, key);
	} else {
	    result = key;
	}
	
	return result;
    
    }
    
}
