package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import net.obsalio.configuration.Configuration;

/**
 * Storage policy of the completed tasks, configured from a bundle configuration.
 */
public interface StoragePolicyStrategy {

    /**
     * Looks up the bundle configuration for the given bundle id; returns true if it was found.
     */
    boolean configureAppConfiguration(String bundleConfiguration_p, Configuration configuration_p);

    /**
     * Returns the current active rollover id.
     */
    String getActiveRolloverId();
}
