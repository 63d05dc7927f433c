/*
 * OSGi bundle activator that hands both lifecycle calls to a SecuThruLDAP instance it creates
 * during start.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap;

import com.samsung.solution.bcps.secuthrulite.provider.sldap.aa.SecuThruLDAP;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class CoreActivator implements BundleActivator {

	private BundleContext     bundleContext  = null;
	private SecuThruLDAP secuthruldap = null;

	public void start(BundleContext context) throws Exception {		
		bundleContext = context;
		
		secuthruldap = new SecuThruLDAP();
		secuthruldap.start(context);
	}

	public void stop(BundleContext bundleContext) throws Exception {
		// Null when stop runs without a prior start, or if the constructor threw; then nothing is
		// handed on.
		if( secuthruldap != null) {
			secuthruldap.stop(bundleContext);
		}
	}
}
