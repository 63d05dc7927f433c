package net.obsalio.core.internal;

import net.obsalio.persistence.PersistenceManager;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.PluginContext;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Activator of the core bundle.<br>
 * Provides access to a new XOA plugin context when bundle start and 
 * also handle the tracking of the persistence service.
 * 
 * 
 *
 */
public class CoreActivator implements BundleActivator {

    private static PluginContext pluginContext;
    private static ServiceTracker persistenceServiceTracker;
    
    public void start(BundleContext bundleContext) throws Exception {
        synchronized (CoreActivator.class) {
            pluginContext = new XOAPluginContext(bundleContext);
            // The tracker takes its BundleContext from the plugin context created one line above,
            // so that assignment must come first.
            persistenceServiceTracker = new ServiceTracker(getPluginContext().getBundleContext(), PersistenceManager.class.getName(), null);
            persistenceServiceTracker.open();
        }
    }

    public void stop(BundleContext bundleContext) throws Exception {
        synchronized (CoreActivator.class) {
            // The tracker is closed before the plugin context is destroyed, because the tracker
            // was opened with that context's BundleContext.
            persistenceServiceTracker.close();
            pluginContext.destroyPluginContext();
            pluginContext = null;
        }
    }
    
    /**
     * Returns the plugin context for the current plugin. 
     * 
     * @return Plugin context for the current plugin.
     */
    public static PluginContext getPluginContext() {
        // This uses the same lock as start and stop, so callers see the current assignment. The
        // result is null before start and after stop.
        synchronized (CoreActivator.class) {
            return pluginContext;
        }       
    }

    
    /**
     * Returns the persistence service, if the service is registered to the system.
     * 
     * @return the registered service or null if the service is not available.
     */
    public static PersistenceManager getPersistenceService() {
        synchronized (CoreActivator.class) {
            // This returns null while no PersistenceManager service is registered.
            return (PersistenceManager)persistenceServiceTracker.getService();
        }       
    }

}
