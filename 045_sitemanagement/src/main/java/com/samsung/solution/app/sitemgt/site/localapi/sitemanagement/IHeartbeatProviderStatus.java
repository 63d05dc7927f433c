/*
 * A single boolean query for whether a heartbeat provider is connected.
 */
package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

public interface IHeartbeatProviderStatus {

    boolean isConnected();
}
