package com.samsung.bcps;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator that only logs start and stop; it registers no services and holds no state, so
 * both calls are safe to repeat.
 */
public class BCPSInterfaceActivator implements BundleActivator {
    
    @Override
    public void start (BundleContext bundleContext) {
        Logging.printv (40000, "[BCPSInterfaceActivator] The Activator is starting.", new Object[0]);
    }

    @Override
    public void stop (BundleContext bundleContext) {
        Logging.printv (40000, "[BCPSInterfaceActivator] The Activator is stoping.", new Object[0]);
    }

}
