package com.samsung.solution.app.devicemgt.central.business.discovery;

/**
 * Marks that a central discovery task was stopped while it waited for the remote site, so that it
 * ends as cancelled.
 */
public class CentralDiscoveryStoppedException extends Exception {

    private static final long serialVersionUID = 1L;

    public CentralDiscoveryStoppedException() {
        super();
    }
}
