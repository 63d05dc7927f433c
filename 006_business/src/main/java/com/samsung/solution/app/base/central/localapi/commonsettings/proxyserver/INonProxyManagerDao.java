/*
 * Storage contract with the business contract's non-proxy operations plus removeAll, which the
 * business layer does not expose.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import java.util.List;

public interface INonProxyManagerDao {

    boolean addNonProxy(INonProxy nonProxy);

    List<INonProxy> getAllNonProxies();

    INonProxy getNonProxyById(int id);

    void removeAll();

    void removeNonProxies(List<INonProxy> nonProxies);

    boolean updateNonProxy(INonProxy nonProxy);

    void removeNonProxy(INonProxy nonProxy);

    List<INonProxy> getNonProxyList(HostListSettings hostListSettings);
}
