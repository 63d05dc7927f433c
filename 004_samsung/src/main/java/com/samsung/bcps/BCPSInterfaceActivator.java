/*
 * Bundle start-up for the BCPS interfaces. It looks up the platform FileStorage service and, only
 * when one is registered, builds a BCPSDeviceDBServiceImpl over the HDD_SYS private storage path
 * and registers it under the BCPSDeviceDBService name with no properties.
 */
package com.samsung.bcps;

import com.samsung.bcps.inter.db.BCPSDeviceDBService;
import com.samsung.bcps.inter.db.BCPSDeviceDBServiceImpl;

import java.io.File;

import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Bundle activator of the BCPS interfaces; it registers the BCPS device list (BCPSDeviceDBService) in
 * the bundle's private storage, when the platform's file storage is there.
 */
public class BCPSInterfaceActivator implements BundleActivator {
    
    @Override
    public void start (BundleContext bundleContext) throws Exception {
        Logging.printv (40000, "[BCPSInterfaceActivator] The Activator is starting.", new Object[0]);
        // If no FileStorage service is registered when start runs, the method returns without
        // error and without registering the device DB service, so consumers will not find it.
        ServiceReference fileStorage = bundleContext.getServiceReference(FileStorage.class.getName());
        if (fileStorage != null) {
            // The storage path is turned into an absolute path before it is handed to the
            // implementation.
            File dbPath = new File(((FileStorage) bundleContext.getService(fileStorage)).getPrivateStorage(EPartitionType.HDD_SYS));
            bundleContext.registerService(BCPSDeviceDBService.class.getName(),
                    new BCPSDeviceDBServiceImpl(dbPath.getAbsolutePath()), null);
        }
    }

    @Override
    public void stop (BundleContext bundleContext) {
        // This only logs. The OSGi framework withdraws the services registered in start when the
        // bundle stops.
        Logging.printv (40000, "[BCPSInterfaceActivator] The Activator is stoping.", new Object[0]);
    }

}
