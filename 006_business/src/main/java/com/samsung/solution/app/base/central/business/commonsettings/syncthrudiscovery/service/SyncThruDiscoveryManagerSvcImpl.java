/*
 * Runs SyncThru discovery: at start-up it advertises this server's own web address over SLP, and
 * on request it searches for SyncThru servers, then orders and filters the results. Registration
 * reads the web server settings and hands protocol, local host name and port to the shared agent;
 * changeSyncThruAgent repeats that step so a new address replaces the old advertisement. A fresh
 * locator queries the network only on a first search, and its result is kept in a field so later
 * calls with other sort or filter settings reuse it.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.service;

import com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.SyncThruAgent;
import com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.SyncThruLocator;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruDiscoveryManagerSvc;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl.SyncThruListSettings;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.log.LogService;

public class SyncThruDiscoveryManagerSvcImpl implements
		ISyncThruDiscoveryManagerSvc {
	private LogService logService;

	private SyncThruAgent syncThruAgent;
	
	private IWebServerService webServerService;
	
	/**
	 * Result of the last first search; stays null until one has run, and is the input for all
	 * later sorting and filtering.
	 */
	private List<ISyncThruInfo> syncThruList;
	
	public SyncThruDiscoveryManagerSvcImpl(LogService logService,
			SyncThruAgent syncThruAgent, IWebServerService webServerService) {
		this.logService = logService;
		this.syncThruAgent = syncThruAgent;
		this.webServerService = webServerService;
	}

	public void initialized() throws UnknownHostException, Exception {
		System.out.println("**************************************");
		System.out.println("SyncThruDiscoveryManager : Initialized.");
		System.out.println("**************************************");
		logService.log(LogService.LOG_INFO, "UniThruDiscoveryManager : Initialized.");

		InetAddress addr = InetAddress.getLocalHost();
		IWebServerSettings httpSettings = webServerService.getServerSettings();
		
		if(httpSettings != null){	
			syncThruAgent.start( ((httpSettings.isSslEnabled())?"https://":"http://"),
							     addr.getHostName(),
							     ((httpSettings.isSslEnabled())?httpSettings.getHttpsPort():httpSettings.getHttpPort()) );
			
			System.out.println("SyncThru Agent register information of the Host to Server <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		}		
	}

	@Override
	public List<ISyncThruInfo> findSyncThrus(SyncThruListSettings syncThruListSettings) throws Exception {
		SyncThruLocator syncThruLocator = new SyncThruLocator();
		
		if(syncThruListSettings.isFirstSearch()){
			syncThruList = syncThruLocator.findSyncTrus("All");		
		}
		return sortingList(syncThruList, syncThruListSettings);
	}

	/**
	 * Orders first, then filters: a null order column keeps the list as given, version sorts by
	 * version label, and any other column sorts by URL; a version setting other than All then
	 * keeps only matching entries.
	 */
	private List<ISyncThruInfo> sortingList(List<ISyncThruInfo> datas, SyncThruListSettings syncThruListSettings){
		List<ISyncThruInfo> result = null;
		
		if(syncThruListSettings.getOrderColumn() == null){
			result = datas;
		}else if(syncThruListSettings.getOrderColumn().equals("version")){
			result = sortVersionList(datas, syncThruListSettings.isAscending());
		}else{
			result = sortUrlList(datas, syncThruListSettings.isAscending());
		}
		
		if(!syncThruListSettings.getVersion().equals("All")){
			result = filteringList(result, syncThruListSettings.getVersion());
		}
		
		return result;
	}
	
	/**
	 * Puts entries in a TreeMap keyed by URL, which yields ascending URL order and keeps only the
	 * last entry for any repeated URL.
	 */
	private List<ISyncThruInfo> sortUrlList(List<ISyncThruInfo> urlList, boolean isAscending){
		SortedMap sortedMap = new TreeMap();
		List<ISyncThruInfo> sortedList = new ArrayList<ISyncThruInfo>();
		List<String> key = new ArrayList();
		
		Iterator itUrl = urlList.iterator();
		while(itUrl.hasNext()){
			ISyncThruInfo syncThruInfo = (ISyncThruInfo) itUrl.next();
	        sortedMap.put(syncThruInfo.getUrl(), syncThruInfo);
		}
		
		Iterator it = sortedMap.keySet().iterator();
		while(it.hasNext()){
			key.add((String) it.next());
		}
		
		// When isAscending is true the keys are reordered with compDesc, which reverses that
		// order; when false the TreeMap's ascending order is kept.
		if(isAscending == true){
			Collections.sort(key, new compDesc());  
		}
		
			
		it = key.iterator();
		while(it.hasNext()){
			sortedList.add((ISyncThruInfo) sortedMap.get(it.next()));
		}
		   
	    return sortedList;
	}
	
	/**
	 * Builds the result in two passes over the input, one per version label: isAscending false
	 * puts SyncThru 5.0 entries first, true puts SyncThru 6.0 entries first, and entries with any
	 * other label are left out.
	 */
	private List<ISyncThruInfo> sortVersionList(List<ISyncThruInfo> versionList, boolean isAscending){
		List<ISyncThruInfo> sortedList = new ArrayList<ISyncThruInfo>();
		
		if(isAscending == false){
			Iterator itVer = versionList.iterator();
			while(itVer.hasNext()){
				ISyncThruInfo syncThruInfo = (ISyncThruInfo) itVer.next();
				if(syncThruInfo.getVersion().equals("SyncThru 5.0")){
					sortedList.add(syncThruInfo);
				}
			}
					
			itVer = versionList.iterator();
			while(itVer.hasNext()){
				ISyncThruInfo syncThruInfo = (ISyncThruInfo) itVer.next();
				if(syncThruInfo.getVersion().equals("SyncThru 6.0")){
					sortedList.add(syncThruInfo);
				}
			}
				
		}else{
			Iterator itVer = versionList.iterator();
			while(itVer.hasNext()){
				ISyncThruInfo syncThruInfo = (ISyncThruInfo) itVer.next();
				if(syncThruInfo.getVersion().equals("SyncThru 6.0")){
					sortedList.add(syncThruInfo);
				}
			}
					
			itVer = versionList.iterator();
			while(itVer.hasNext()){
				ISyncThruInfo syncThruInfo = (ISyncThruInfo) itVer.next();
				if(syncThruInfo.getVersion().equals("SyncThru 5.0")){
					sortedList.add(syncThruInfo);
				}
			}
		}
		
	    return sortedList;
	}
	
	/**
	 * Keeps only entries whose label equals the requested version; a version other than the two
	 * known labels yields an empty list.
	 */
	private List<ISyncThruInfo> filteringList(List<ISyncThruInfo> datas, String version){
		List<ISyncThruInfo> filteredList = new ArrayList<ISyncThruInfo>();
		
		if(version.equals("SyncThru 6.0")){
			Iterator it = datas.iterator();
			while(it.hasNext()){
				ISyncThruInfo syncThruInfo = (ISyncThruInfo) it.next();
				if(syncThruInfo.getVersion().equals("SyncThru 6.0")){
					filteredList.add(syncThruInfo);
				}
			}
			
		}else if(version.equals("SyncThru 5.0")){
			Iterator it = datas.iterator();
			while(it.hasNext()){
				ISyncThruInfo syncThruInfo = (ISyncThruInfo) it.next();
				if(syncThruInfo.getVersion().equals("SyncThru 5.0")){
					filteredList.add(syncThruInfo);
				}
			}				
		}
		
		return filteredList;
	}
	
	private class compDesc implements Comparator {  
	    public int compare(Object first, Object second) {  
	        // Negates natural String order: comparing a with b gives -1, negated to 1, so b sorts
	        // before a.
	        return 0-((String)first).compareTo((String)second);  
	    }  
	}

	/**
	 * Re-advertises with the current web server settings; the agent drops its previous
	 * registration first, so after a port or SSL change only the new address stays advertised.
	 */
	public void changeSyncThruAgent() throws UnknownHostException, Exception {
		InetAddress addr = InetAddress.getLocalHost();
		IWebServerSettings httpSettings = webServerService.getServerSettings();
		
		if(httpSettings != null){	
			syncThruAgent.start( ((httpSettings.isSslEnabled())?"https://":"http://"),
							     addr.getHostName(),
							     ((httpSettings.isSslEnabled())?httpSettings.getHttpsPort():httpSettings.getHttpPort()) );
			
			System.out.println("SyncThru Agent register information of the Host to Server <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		}		
	}
}
