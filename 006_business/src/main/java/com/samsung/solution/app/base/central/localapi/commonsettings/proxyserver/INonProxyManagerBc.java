/*
 * Business contract for non-proxy entries: add and update return success flags, lookup goes by int
 * id, removal works on one entry or a list, and listing returns all entries or those ordered by
 * HostListSettings.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import java.util.List;

public interface INonProxyManagerBc {

    boolean addNonProxy(INonProxy nonProxy);

    List<INonProxy> getAllNonProxies();

    INonProxy getNonProxyById(int nonProxyId);

    void removeNonProxies(List<INonProxy> commonSettingsNonproxy);

    boolean updateNonProxy(INonProxy nonProxy);

    void removeNonProxy(INonProxy nproxy);

    List<INonProxy> getNonProxyList(HostListSettings hostListSettings);
}
