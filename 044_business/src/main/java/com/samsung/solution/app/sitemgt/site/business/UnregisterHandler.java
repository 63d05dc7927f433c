/*
 * Clears the stored site configuration whenever an unregistration message arrives. The connection
 * setting and the message text are ignored, so any message routed to this handler triggers the
 * delete.
 */
package com.samsung.solution.app.sitemgt.site.business;

import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Handle Site Unregistration
 *
 */
public class UnregisterHandler implements IHandler<String> {
    private final ISiteConfigurationManager siteConfigurationManager;
    
    public UnregisterHandler(ISiteConfigurationManager siteConfigurationManager) {
        this.siteConfigurationManager = siteConfigurationManager;
    }
    
    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String message) {
        // Uses the no-argument delete, unlike the proxy service's delete by storage id.
        siteConfigurationManager.delete();
    }
}
