package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import net.obsalio.webserver.IWebServerSettings;

/**
 * Extended interface of the web server settings adding the HTTP redirect flag.
 */
public interface IWebServerSettingsEx extends IWebServerSettings {
    /**
     * The only member added to the base settings interface.
     */
    public boolean isHttpRedirectEnabled();
}
