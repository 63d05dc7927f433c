/*
 * Handles license events and updates the shared LicenseInfo flag when the event's license belongs
 * to this app, matching its app id against the ConfigUtil consumer key.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb;

import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LicenseInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;

import net.obsalio.app.license.License;
import net.obsalio.ce.logging.Logging;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class WebLoginManagerUpdater implements EventHandler {


    public void handleEvent(Event event) {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- WebLoginManagerUpdater.handleEvent() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        // Guards against other topics and against a null event, even though the registration
        // already filters by this prefix.
        if(event!=null && event.getTopic().startsWith("system/ipc/LicenseEvent/") ==  true) {
        	// The license is carried in the event's "license" property; when it is absent nothing
        	// below changes the flag.
        	License license =  (License)event.getProperty("license");
        	
        	if(license!=null) {
        		Logging.printv(30000, "[SecuThruXOAWebLicenseEvent] getAppId  : " + license.getAppId());
        	}
        	
        	if(license!=null && license.getAppId().equals(ConfigUtil.getConsumerKey())) {        		
        		
        		
        		Logging.printv(30000, "[SecuThruXOAWebLicenseEvent] getState  : " + license.getState());
        		Logging.printv(30000, "[SecuThruXOAWebLicenseEvent] appVersion: " + license.getAppVersion());        	          

	            // Activated sets the flag true, while Disabled, Uninstalled and Unknown set it
	            // false; any other state leaves the current flag unchanged.
	            switch (license.getState()) {
                case Activated:                	
	        	    LicenseInfo.setLicenseActivate(true);
                    break;
                case Disabled:
                case Uninstalled:
                case Unknown:
                	LicenseInfo.setLicenseActivate(false);
                    break;
                default:
                    break;
	            }
        	}
        }
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- WebLoginManagerUpdater.handleEvent() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
	    
    }

}
