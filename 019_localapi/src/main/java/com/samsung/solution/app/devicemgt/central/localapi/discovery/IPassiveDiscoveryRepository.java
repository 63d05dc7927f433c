/*
 * Declares storage for per-site passive discovery settings: a read by site id, a write, and a
 * get-and-lock read.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

public interface IPassiveDiscoveryRepository {
    PassiveDiscoverySettings getPassiveDiscoverySettings(String siteId);

    void setPassiveDiscoverySettings(PassiveDiscoverySettings result);

    PassiveDiscoverySettings getAndLockPassiveDiscoverySettings(String siteId);
}
