package com.samsung.solution.app.devicemgt.common.business.discovery.passive;

import java.io.Serializable;

/**
 * Sent by a site to the central manager once its discovery service has started, so that the
 * central manager can restart passive discovery there; the sending site is the whole content.
 */
public class CommonDiscoveryServiceOnSiteInitializedMessage implements Serializable {

    private static final long serialVersionUID = 1L;
}
