package com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement;

/**
 * Site manager as seen by the central server.
 */
public interface ISiteManager {

    /** Kind of a site manager; the prefix marks the JMS destinations of that kind. */
    enum SiteManagerType {
        Local, Host, Device;

        public String prefix() {
            return name() + "-";
        }
    }
}
