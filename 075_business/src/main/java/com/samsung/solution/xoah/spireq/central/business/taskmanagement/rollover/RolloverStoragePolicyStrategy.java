package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

/**
 * Base storage policy strategy for rolling over completed task storage.
 * Holds the bundle configuration and the keys used by subclasses to look up their settings.
 */

public class RolloverStoragePolicyStrategy implements StoragePolicyStrategy {

    /**
     * bundle configuration used by this strategy
     */
    protected Configuration configuration;
    protected String CONFIGURATION_BUNDLE_ID = "";

    /**
     * bundle configuration values used by this strategy
     */
    protected BundleConfiguration bc;
    /**
     * These start out as key names, but subclasses overwrite them with configuration values on
     * each lookup, so their contents depend on whether a lookup has happened.
     */
    protected String maxRolloverEntriesValue = "maxRolloverEntries";
    protected String activeRolloverIdValue = "activeRolloverId";
    protected String entriesPerRolloverIdValue = "entriesPerRolloverId";
 
  
    /** looks up the bundle configuration for the given bundle id
     *
     * returns true if the bundle configuration was found.
     */
    public boolean configureAppConfiguration(String bundleConfiguration_p, Configuration configuration_p) {
        boolean result = false;

        configuration = configuration_p;
        CONFIGURATION_BUNDLE_ID = bundleConfiguration_p;

        // The configuration argument must not be null. A bundle id that is not found leaves bc
        // null, and the method then returns false.
        bc = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);

        if (bc != null) {
            result = true;
        }

        return result;

    }
   
    /**
     * return  the current active rollover id; this base implementation has none and returns null.
     */
    public String getActiveRolloverId() {

        // Subclasses are expected to override this. Callers of the base class get null.
        return null;
    }
}
