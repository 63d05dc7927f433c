/*
 * Keeps OSGi ServiceTrackers keyed by the object name they track. openServiceTracker creates,
 * opens and records a tracker; getObjectFromService looks it up and waits for its service;
 * closeServiceTrackers closes every recorded tracker and empties the map. A tracker must be opened
 * before lookups, since a name with no tracker yields null.
 */
package com.samsung.solution.bcps.usagetracker.core.api.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * BaseService
 * This ServiceTracker will be used to get required OSGi service.
 */
abstract class BaseService {

    protected Map<String, ServiceTracker> serviceMap = null;

    /**
     * Constructor
     */
    public BaseService() {
        serviceMap = new HashMap<>();
    }

    /**
     * Open ServiceTracker for an objectName service
     */
    protected ServiceTracker openServiceTracker(BundleContext bundleContext, String objectName) {
        // A null customizer means the tracker uses its default tracking of the named service.
        ServiceTracker service = new ServiceTracker(bundleContext, objectName, null);
        service.open();
        serviceMap.put(objectName, service);
        Logging.printv(30000, "[UT-Core][openServiceTracker] open name: %s", new Object[]{objectName});
        return service;
    }

    /**
     * Close all Opened ServiceTracker
     */
    protected void closeServiceTrackers() {
        if (!serviceMap.isEmpty()) {
            Set<String> keys = serviceMap.keySet();
            for (String key: keys) {
                ServiceTracker service = serviceMap.get(key);
                Logging.printv(30000, "[UT-Core][closeServiceTrackers] close name: %s", new Object[]{key});
                service.close();
            }
            // Clearing after closing makes later lookups return null instead of reaching closed
            // trackers.
            serviceMap.clear();
        }
    }

    /**
     * Get Object from objectName service
     * @return Object from ServiceTracker
     */
    protected Object getObjectFromService(String objectName) {
        Object obj = null;
        try {
            ServiceTracker service = serviceMap.get(objectName);
            if (service != null) {
                // Waits at most 20*1000 ms, which is 20 seconds, and gets null if no service
                // appears in time.
                obj = service.waitForService(20*1000);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it, and obj stays null.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        return obj;
    }
}
