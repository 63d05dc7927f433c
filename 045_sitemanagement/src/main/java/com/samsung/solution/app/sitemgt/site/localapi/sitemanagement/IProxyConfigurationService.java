/*
 * Contract to disable a proxy, enable it from Properties (which may throw IOException), and read
 * its settings.
 */
package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

import java.io.IOException;
import java.util.Properties;

public interface IProxyConfigurationService {

    void disableProxy();

    void enableProxy(Properties settings) throws IOException;

    Properties getProxySettings();
}
