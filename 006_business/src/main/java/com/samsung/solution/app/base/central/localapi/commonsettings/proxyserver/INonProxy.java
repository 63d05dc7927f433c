/*
 * Read-only view of one proxy-bypass entry: its nonProxy string and its int id.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

public interface INonProxy {

    String getNonProxy();

    int getId();
}
