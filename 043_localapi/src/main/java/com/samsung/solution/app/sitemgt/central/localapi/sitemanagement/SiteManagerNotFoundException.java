package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

/**
 * No site manager exists with the given id or name.
 */
public class SiteManagerNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public SiteManagerNotFoundException(long siteManagerId) {
        super("Site manager not found: " + siteManagerId);
    }

    public SiteManagerNotFoundException(String name) {
        super("Site manager not found: " + name);
    }
}
