/*
 * Mutable bean for ISyncThruInfo with a URL and a version string. Both stay null until set, and
 * neither value is checked or parsed.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;

/**
 * A SyncThru server found by SLP discovery: its URL and version.
 */
public class SyncThruInfo implements ISyncThruInfo {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
