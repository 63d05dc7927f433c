/*
 * Business contract for the single proxy configuration: read it, store it, test it through
 * validate with a proxy type and a test URL, and getSystemSettings, which takes a config and
 * returns one.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IProxyServerManagerBc {

    IProxyServerConfig getServerProperties();

    void setServerProperties(IProxyServerConfig proxyServerConfig) throws CommonSettingsException;

    boolean validate(IProxyServerConfig proxyServerConfig, String proxyType, String urlTest) throws CommonSettingsException;

    IProxyServerConfig getSystemSettings(IProxyServerConfig proxyServerConfig);

}
