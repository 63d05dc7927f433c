/*
 * Stores proxy settings in the site configuration under one fixed storage id, through the shared
 * configuration manager. Enabling writes the given properties there, disabling deletes that entry,
 * and reading returns what is stored under it.
 */
package com.samsung.solution.app.sitemgt.site.business.proxy;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IProxyConfigurationService;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.io.IOException;
import java.util.Properties;

/**
 * Service for configuring proxy
 *
 */
public class ProxyConfigurationService implements IProxyConfigurationService {

    /**
     * Keeps proxy data apart from the main site settings; all three methods must use this same id,
     * or reads would miss writes.
     */
    private static final String PROXY_SETTINGS_STORAGE_ID = "proxy";
    private final ISiteConfigurationManager siteConfigurationManager;

    public ProxyConfigurationService(ISiteConfigurationManager siteConfigurationManager) {
        this.siteConfigurationManager = siteConfigurationManager;
    }

    @Override
    public void disableProxy() {
        siteConfigurationManager.delete(ProxyConfigurationService.PROXY_SETTINGS_STORAGE_ID);
    }

    @Override
    public void enableProxy(Properties settings) throws IOException {
        // May throw IOException when the configuration manager fails to save.
        siteConfigurationManager.update(settings, ProxyConfigurationService.PROXY_SETTINGS_STORAGE_ID);
    }

    @Override
    public Properties getProxySettings() {
        return siteConfigurationManager.getProperties(ProxyConfigurationService.PROXY_SETTINGS_STORAGE_ID);
    }

}
