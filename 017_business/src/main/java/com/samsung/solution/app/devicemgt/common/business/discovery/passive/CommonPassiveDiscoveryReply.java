/*
 * Carries a site's answer to a passive discovery request as two flags, one for mDNS and one for
 * SLP, both fixed at construction. The class is Serializable and its fields are final primitives,
 * so it can be sent as it is.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery.passive;

import java.io.Serializable;

/**
 * A site's answer to a passive discovery request: the algorithms it enabled.
 */
public class CommonPassiveDiscoveryReply implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags are primitive booleans, so neither can be null.
     */
    private final boolean mdnsPassiveDiscoveryEnabled;
    private final boolean slpPassiveDiscoveryEnabled;

    public CommonPassiveDiscoveryReply(boolean mdnsPassiveDiscoveryEnabled, boolean slpPassiveDiscoveryEnabled) {
        this.mdnsPassiveDiscoveryEnabled = mdnsPassiveDiscoveryEnabled;
        this.slpPassiveDiscoveryEnabled = slpPassiveDiscoveryEnabled;
    }

    public boolean isMdnsPassiveDiscoveryEnabled() {
        return mdnsPassiveDiscoveryEnabled;
    }

    public boolean isSlpPassiveDiscoveryEnabled() {
        return slpPassiveDiscoveryEnabled;
    }
}
