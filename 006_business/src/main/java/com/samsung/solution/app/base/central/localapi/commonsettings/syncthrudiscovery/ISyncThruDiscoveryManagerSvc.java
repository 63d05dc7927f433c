/*
 * Discovery contract: one method returns the entries found, each a URL and a version, shaped by
 * the list settings; the other changes the agent. Both declare Exception, so callers must handle
 * any checked exception.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl.SyncThruListSettings;
import java.net.UnknownHostException;
import java.util.List;

public interface ISyncThruDiscoveryManagerSvc {

    List<ISyncThruInfo> findSyncThrus(SyncThruListSettings syncThruListSettings) throws Exception;

    void changeSyncThruAgent() throws UnknownHostException, Exception;
}
