package com.samsung.solution.app.devicemgt.central.business.discovery;

/**
 * The Class SiteDiscoveryFailedException is used to mark that discovery for particular site
 * execution has failed.
 */
public class SiteDiscoveryFailedException extends Exception {

    /**
     * A fixed value keeps serialized instances readable; changing it breaks deserialization of
     * instances written before the change.
     */
    private static final long serialVersionUID = -18318214291917618L;

    /**
     * Instantiates a new site discovery failed exception.
     *
     * @param message the message
     */
    public SiteDiscoveryFailedException(String message) {
        super(message);
    }
}
