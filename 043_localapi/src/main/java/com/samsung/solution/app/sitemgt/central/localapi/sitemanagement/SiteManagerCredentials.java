package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import java.io.Serializable;

/**
 * Identity and key handed to a site manager when it is registered.
 */
public class SiteManagerCredentials implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String siteManagerId;

    private final String key;

    public SiteManagerCredentials(String siteManagerId, String key) {
        this.siteManagerId = siteManagerId;
        this.key = key;
    }

    public String getSiteManagerId() {
        return siteManagerId;
    }

    public String getKey() {
        return key;
    }
}
