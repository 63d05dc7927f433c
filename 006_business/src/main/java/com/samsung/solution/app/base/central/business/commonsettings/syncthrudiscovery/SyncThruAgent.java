/*
 * Advertises this host over SLP as a syncthru6 service, dropping the agent's earlier advertisement
 * first so each start moves it rather than adding another.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery;

import ch.ethz.iks.slp.Advertiser;
import ch.ethz.iks.slp.ServiceLocationException;
import ch.ethz.iks.slp.ServiceLocationManager;
import ch.ethz.iks.slp.ServiceURL;

import java.util.Hashtable;
import java.util.Locale;

public class SyncThruAgent {
    public static final String SLP_AGENT_NAME_PROPERTY = "slp.agent.name";
    public static final String SLP_AGENT_ENABLE_PROPERTY = "slp.agent.enable";

    ServiceURL service;

    public synchronized void start(String protocol, String host, int port ) {
    	try {
		Advertiser adv = ServiceLocationManager.getAdvertiser(new Locale("en"));
		if(service != null){
			adv.deregister(service);
			service = null;
		}
		String strUrl = "service:syncthru6:" + protocol + host +":" + Integer.toString(port);
		// -1: registration without expiry
		ServiceURL url = new ServiceURL(strUrl, -1 );
		
		Hashtable attributesTable = new Hashtable();
		attributesTable.put("persistent", Boolean.TRUE);
		adv.register(url, attributesTable);
		// Stored only after register returns, so the next start knows what to deregister.
		service = url;
    	}catch(ServiceLocationException e){
    		e.printStackTrace();
    	}
    }
}
