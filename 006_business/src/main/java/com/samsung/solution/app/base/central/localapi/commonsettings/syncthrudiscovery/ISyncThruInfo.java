/*
 * One discovered entry: its URL and its version, both read-only.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery;

public interface ISyncThruInfo {

    String getUrl();

    String getVersion();
}
