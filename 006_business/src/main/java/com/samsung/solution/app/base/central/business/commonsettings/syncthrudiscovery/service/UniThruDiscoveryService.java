/*
 * Discovers SyncThru agents over SLP and starts the local agent at this host's web server address.
 * initDiscovery must run before any search, since it stores the mapping from SLP agent name to
 * display name and creates the shared thread pool. findSyncThrus then looks up the mapped name,
 * runs a SlpSearchTask on the pool, and waits for it to finish. The result is wrapped as an
 * unmodifiable list and, if an order column is given, sorted into a copy. A search that fails or
 * is interrupted is logged and yields an empty list.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.service;

import com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.SyncThruAgent;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruDiscoveryManagerSvc;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl.SyncThruListSettings;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.log.LogService;

public class UniThruDiscoveryService implements ISyncThruDiscoveryManagerSvc {

	private final SyncThruAgent syncThruAgent;
	private final LogService logService;
    /**
     * Static, so all instances share one pool; it is created lazily in initDiscovery and never
     * resized later.
     */
    private static volatile ExecutorService executor;

	/**
	 * Maps SLP agent names to human-readable names; only names present here are searched.
	 */
	private Map<String, String> agentNamesMapping;
	private final IWebServerService webServerService;

    public UniThruDiscoveryService(SyncThruAgent syncThruAgent, IWebServerService webServerServicePar, LogService logService) {
		this.syncThruAgent = syncThruAgent;
		this.webServerService = webServerServicePar;
		this.logService = logService;
	}

    public void initialized() throws UnknownHostException {
        InetAddress addr = InetAddress.getLocalHost();
        IWebServerSettings httpSettings = webServerService.getServerSettings();
		if (httpSettings != null) {
			syncThruAgent.start((httpSettings.isSslEnabled()) ? "https://" : "http://"
					, addr.getHostName()
					, httpSettings.isSslEnabled() ? httpSettings.getHttpsPort() : httpSettings.getHttpPort());
		}
	}

	public List<ISyncThruInfo> findSyncThrus(SyncThruListSettings syncThruListSettings) throws Exception {
		String slpAgentName = syncThruListSettings.getVersion();

		String orderColumn = syncThruListSettings.getOrderColumn();
		boolean ascending = syncThruListSettings.isAscending();
        // The agent name to search for is taken from the settings' version field.
        return sort(findSolutions(slpAgentName), orderColumn, ascending);
    }

    private List<ISyncThruInfo> sort(List<ISyncThruInfo> list, final String orderColumn, final boolean ascending) {
        // Returns the input unchanged when no sort is needed, so an unsorted result stays
        // unmodifiable.
        if (list.isEmpty() || orderColumn == null) {
            return list;
        }
        Comparator<ISyncThruInfo> comparator = new Comparator<ISyncThruInfo>() {
            public int compare(ISyncThruInfo o1, ISyncThruInfo o2) {
                String value1, value2;
                // Only "version" is matched by name; any other column sorts by URL.
                if ("version".equals(orderColumn)) {
                    value1 = o1.getVersion();
                    value2 = o2.getVersion();
                } else {
                    value1 = o1.getUrl();
                    value2 = o2.getUrl();
                }
                return ascending ? value1.compareTo(value2) : value2.compareTo(value1);
            }
        };
        // Sorted as a copy because the list from findSolutions is unmodifiable and cannot be
        // sorted in place.
        List<ISyncThruInfo> sortedResult = new ArrayList<>(list);
        Collections.sort(sortedResult, comparator);
        return sortedResult;
    }


	/**
	 * Restarts the agent with the current web server settings through startAgent.
	 */
	public void changeSyncThruAgent() throws Exception {
		startAgent();
	}

	public void startAgent() throws Exception {
		InetAddress addr = InetAddress.getLocalHost();
		IWebServerSettings httpSettings = webServerService.getServerSettings();
		if (httpSettings != null) {
			syncThruAgent.start((httpSettings.isSslEnabled()) ? "https://" : "http://"
					, addr.getHostName()
					, httpSettings.isSslEnabled() ? httpSettings.getHttpsPort() : httpSettings.getHttpPort());
		}
	}

	public void initDiscovery(final Map<String,String> agentNamesMapping) {
        this.agentNamesMapping = agentNamesMapping;
        // Uses double-checked locking on the volatile field, so concurrent first calls create only
        // one pool. Its size is the mapping size capped at the processor count: 3 names on 8
        // processors give 3 threads. The mapping must not be null.
        if (executor == null) {
            synchronized (UniThruDiscoveryService.class) {
                if (executor == null) {
                    // at least one thread, even for an empty mapping
                    executor = Executors.newFixedThreadPool(Math.max(1, Math.min(this.agentNamesMapping.size(), Runtime.getRuntime().availableProcessors())));
                }
            }
        }
    }

    private List<ISyncThruInfo> findSolutions(String agentName) {
        List<ISyncThruInfo> result = findSolutionByAgentName(agentName);
        // Wraps the result read-only; callers that need it sorted get a sorted copy.
        return result != null ? Collections.unmodifiableList(result) : Collections.<ISyncThruInfo>emptyList();

	}

    private List<ISyncThruInfo> findSolutionByAgentName(String agentName) {
        // Unmapped names return an empty list without submitting a task.
        if (!agentNamesMapping.containsKey(agentName)) {
            return Collections.emptyList();
        }
        SlpSearchTask slpSearchTask = new SlpSearchTask(agentName, agentNamesMapping.get(agentName));
        try {
            // The calling thread blocks until the search finishes; the pool only limits how many
            // searches run at once.
            SlpSearchResultDto slpSearchResultDto = executor.submit(slpSearchTask).get();
            return slpSearchResultDto.getAgents();
        } catch (InterruptedException | ExecutionException e) {
            // An ExecutionException here usually wraps the RuntimeException that SlpSearchTask
            // throws for a ServiceLocationException.
            logService.log(LogService.LOG_ERROR, "While Slp search task executed: ", e);
            return Collections.emptyList();
        }
	}
}
