/*
 * Pair of root log levels, one for the central server and one for sites, read and written as a
 * whole through IDebugLogSettingsService. Both start null, so a reader must handle an unset level.
 */
package com.samsung.solution.app.base.central.localapi.logging;

import net.obsalio.ext.log.DebugLevelEnum;

public class DebugLogConfiguration {
    private DebugLevelEnum centralRootLogLevel;
    private DebugLevelEnum siteRootLogLevel;

    public DebugLevelEnum getCentralRootLogLevel() {
        return centralRootLogLevel;
    }

    public void setCentralRootLogLevel(DebugLevelEnum centralRootLogLevel) {
        this.centralRootLogLevel = centralRootLogLevel;
    }

    public DebugLevelEnum getSiteRootLogLevel() {
        return siteRootLogLevel;
    }

    public void setSiteRootLogLevel(DebugLevelEnum siteRootLogLevel) {
        this.siteRootLogLevel = siteRootLogLevel;
    }
}
