/*
 * Storage contract for the one proxy configuration: read, write, and removeSettings, which takes
 * the config to drop; writing and removal may throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IProxyServerManagerDao {

    IProxyServerConfig getServerProperties();

    void removeSettings(IProxyServerConfig proxyServerConfig) throws CommonSettingsException;

    void setServerProperties(IProxyServerConfig proxyServerConfig) throws CommonSettingsException;
}
