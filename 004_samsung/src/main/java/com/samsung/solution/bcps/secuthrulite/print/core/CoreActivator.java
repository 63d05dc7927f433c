/*
 * OSGi bundle activator that brings up the print core on start and takes it down on stop. Start
 * creates the shared CoreServiceManager singleton with this bundle's context, then builds four
 * sub-activators, registers the print job manager service, and finally publishes the PJL parser
 * through the singleton. Stop releases the singleton and its PJL registration, stops each
 * sub-activator that was created, and then closes the print job manager's trackers and
 * registration.
 */
package com.samsung.solution.bcps.secuthrulite.print.core;

import com.samsung.solution.bcps.secuthrulite.print.core.spp.client.ClientActivator;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.configuration.ConfigurationActivator;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.dbmanager.DBManagerActivator;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob.GetPrintJobActivator;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class CoreActivator implements BundleActivator {
    private BundleContext bundleContext = null;

    private ConfigurationActivator configurationActivator = null;
    private DBManagerActivator dbManagerActivator = null;
    private GetPrintJobActivator getPrintJobActivator = null;
    private ClientActivator clientActivator = null;

    public void start(BundleContext context) throws Exception {
        this.bundleContext = context;
        // The singleton is created first so that its service listener is in place before the
        // sub-activators and the print job manager register services, and so that getInstance()
        // below returns it.
        CoreServiceManager.getCreateInstance(bundleContext);

        configurationActivator = new ConfigurationActivator(context);
        dbManagerActivator = new DBManagerActivator(context);
        getPrintJobActivator = new GetPrintJobActivator(context);
        clientActivator = new ClientActivator(context);

        // This registers a PrintJobManager service, which the filter set up in the singleton's
        // constructor matches, so the singleton caches it as soon as it is registered.
        CoreServiceManager.startPrintJobManager(context);

        if (CoreServiceManager.getInstance() != null) {
            CoreServiceManager.getInstance().registerservice(context);
        }
    }

    public void stop(BundleContext bundleContext) throws Exception {
        CoreServiceManager.getInstance().stop();

        if (configurationActivator != null) {
            configurationActivator.stop();
        }

        if (dbManagerActivator != null) {
            dbManagerActivator.stop();
        }

        if (getPrintJobActivator != null) {
            getPrintJobActivator.stop();
        }

        if (clientActivator != null) {
            clientActivator.stop();
        }

        // This passes the context saved in start, not the parameter of this method.
        CoreServiceManager.stopPrintJobManager(bundleContext);
    }
}
