/*
 * Exposes device discovery to the web layer by forwarding to a discovery manager. The log service
 * comes in through the constructor and the manager through a setter, so the setter must run before
 * either lookup method is called. findSyncThrus prints each result's URL and wraps the list with
 * its size as the total. changeSyncThruAgent forwards the call and prints any failure instead of
 * passing it on.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruDiscoveryManagerSvc;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl.SyncThruListSettings;

import java.net.UnknownHostException;
import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

public class SyncThruDiscoveryService {

	private ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc;

	private LogService logService;

	public SyncThruDiscoveryService(LogService logService){
		this.logService = logService;
	}

	public void setSyncThruDiscoveryManagerSvc(ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc) {
		this.syncThruDiscoveryManagerSvc = syncThruDiscoveryManagerSvc;
	}

	/**
	 * Logs through LogService only when one was supplied to the constructor; otherwise it just
	 * prints a marker line to standard output.
	 */
	public void initialized(){

        if(logService != null){
        	System.out.println("================================================ \u00a1\u00da SyncThruDiscoveryService Start");
            this.logService.log(LogService.LOG_INFO,"SyncThruDiscoveryService : Initialized.");
        }else{
        	System.out.println("================================================ Null");
        }
	}

	public ListWithTotal<ISyncThruInfo> findSyncThrus(SyncThruListSettings syncThruListSettings) throws Exception{
		List<ISyncThruInfo> datas = null;
		ListWithTotal<ISyncThruInfo> syncThruList = null;
		datas = syncThruDiscoveryManagerSvc.findSyncThrus(syncThruListSettings);

		// The returned list is dereferenced with no null check, so a null from the manager
		// surfaces here as an exception to the caller.
		for(ISyncThruInfo data : datas){
			System.out.println(data.getUrl());
		}

		// The total is simply the count of returned items, so three entries give a total of 3; no
		// separate total is asked of the manager.
		syncThruList = new ListWithTotal(datas,datas.size());

		return syncThruList;
	}

	/**
	 * Both catch branches only print the stack trace, so callers get no signal that the agent
	 * change failed.
	 */
	public void changeSyncThruAgent(){
		try {
			syncThruDiscoveryManagerSvc.changeSyncThruAgent();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
