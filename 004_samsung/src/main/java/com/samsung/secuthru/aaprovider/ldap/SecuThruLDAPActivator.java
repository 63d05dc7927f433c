/*
 * Starts the LDAP provider when the OSGi bundle starts by constructing SecuThruLDAPProvider on a
 * separate thread, so start returns without waiting for that construction. stop only logs and
 * leaves the thread and provider untouched.
 */
package com.samsung.secuthru.aaprovider.ldap;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class SecuThruLDAPActivator implements BundleActivator {
	/**
	 * Static, so each start replaces the reference held for every activator instance.
	 */
	private static Thread secuThruLDAPActivatorThread = null;
	private BundleContext secuThruBundleContext = null;

	@Override
	public void start(BundleContext context) throws BundleException {
		Logging.printv(30000,"%s", new Object[] { "[start] Method Start!!" });

		// Stored so the anonymous thread can pass the context to the provider constructor.
		this.secuThruBundleContext = context;

		secuThruLDAPActivatorThread = new Thread("SecuThru LDAP Provider Start Thread") {
			@Override
			public void run() {

				//set SecuThru LDAP Provider Start!!
				new SecuThruLDAPProvider(secuThruBundleContext);
			}
		};
		secuThruLDAPActivatorThread.start();

		Logging.printv(30000,"%s", new Object[] { "[start] Method End!!" });
	}

	@Override
	public void stop(BundleContext context) throws BundleException {
		Logging.printv(30000,"%s", new Object[] { "[stop] Method Start!!" });

		Logging.printv(30000,"%s", new Object[] { "[stop] Method End!!" });
	}
}
