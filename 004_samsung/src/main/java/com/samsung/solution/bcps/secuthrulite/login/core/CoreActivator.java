/*
 * Starts and stops this bundle's two parts. On start it builds the database activator, whose
 * constructor does all of its own setup, and then starts the smart-card activator. On stop it
 * shuts down each one that was created.
 */
package com.samsung.solution.bcps.secuthrulite.login.core;

import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.SecuThruDBActivator;
import com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver.SmartCardActivator;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The Activator class controls the plug-in life cycle
 */
public class CoreActivator implements BundleActivator{


	private SecuThruDBActivator secuThruDBActivator = null;
	private SmartCardActivator smartCardActivator = null;
    
	public void start(BundleContext context) throws Exception {
		secuThruDBActivator = new SecuThruDBActivator(context);
		smartCardActivator = new SmartCardActivator();
		smartCardActivator.start(context);
		
	}
	
    public void stop(BundleContext bundleContext) throws Exception {
		// The null checks let stop run even if start threw before both fields were set.
		if(secuThruDBActivator != null) secuThruDBActivator.stop(bundleContext);
		if(smartCardActivator != null) smartCardActivator.stop(bundleContext);
	}
	
}
