package com.samsung.solution.bcps.usagetracker.xoaweb;

import com.samsung.bcps.inter.irpar.IRpar;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.RParImpl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Bundle activator that publishes a single RParImpl under the IRpar interface for as long as the
 * bundle runs.
 */
public class Activator implements BundleActivator {
	private static BundleContext bundleContext;

	// IRpar implementation to register as service
	private RParImpl irParImpl = null;

	// register of IRpar service
	private ServiceRegistration irParSrvRegister = null;

	/**
	 * Starts the bundle and register services
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		bundleContext = context;
		
		// Create RParImpl implementation
		irParImpl = new RParImpl();
		// The service manager must be attached before registration, since consumers can call the
		// service as soon as it is registered.
		irParImpl.setServiceManager(new XOAWebServiceManager(bundleContext));
		// Register IRpar interface service without properties
		irParSrvRegister = bundleContext.registerService(IRpar.class.getName(), irParImpl, null);
	}

	/**
	 * Unregister and stops the bundle
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Registration may be null if start failed before registerService returned.
		if (irParSrvRegister != null) {
			irParSrvRegister.unregister();
		}
		irParImpl = null;
	}

}
