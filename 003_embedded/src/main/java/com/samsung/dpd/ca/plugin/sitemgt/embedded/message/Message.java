/*
 * Static facade over an injected RemoteUIMessage: the instance setter stores it in a static field
 * that every get overload reads. The two overloads without a db argument return the key unchanged
 * while nothing is injected.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded.message;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.ui.remote.portal.RemoteUIMessage;

public class Message {

	private static RemoteUIMessage remoteUIMessage;
	
	/*
	 * Sets the shared RemoteUIMessage used by the static lookups.
	 *
	 * @param RemoteUIMessage remoteUIMessage
	 */
	public void setRemoteUIMessage (RemoteUIMessage remoteUIMessage) {
		Message.remoteUIMessage = remoteUIMessage;
	}
	
	
	public static String get(HttpServletRequest req, String key){ 
		
		String retval = key;
		
		if(remoteUIMessage != null){
			retval = remoteUIMessage.getMessage(req, key);		
		}
		
		return retval;
		
	}
	
	
	public static String get(HttpServletRequest req, String key, Object... args){
	
		String retval = key;
		
		if(remoteUIMessage != null){
			retval = remoteUIMessage.getMessage(req, key, args); 		
		}
		
		return retval;
	}
	
	
	/**
	 * Unlike the overloads above, these two have no null check, so the remote object must be
	 * injected before they are called.
	 */
	public static String get(String db, HttpServletRequest req, String key) {
		
		return remoteUIMessage.getMessage(db, req, key);			
	}
	
	
	public static String get(String db, HttpServletRequest req, String key, Object... args){
	
		return remoteUIMessage.getMessage(db, req, key, args);		 		
	}
}
