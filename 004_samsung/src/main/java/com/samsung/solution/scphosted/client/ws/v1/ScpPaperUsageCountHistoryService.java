/*
 * Client for paper usage count history. Two queries share one pattern and differ only in the
 * segment, "devices" or "group", appended to the paperusagecounthistory base. Each applies the
 * content filter, POSTs the ScpHistoryParam as JSON with the GET override header, and maps the
 * reply onto WsReturnScpPaperUsageCountHistoryList. Neither checks its parameter for null, unlike
 * ScpDeviceGroupViewService.getViewList. The base resource is built once in the constructor from
 * protocol, host and port; the query methods read it and never reassign it.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpHistoryParam;
import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpPaperUsageCountHistory;
import com.samsung.solution.scphosted.ws.v1.devicemgt.WsReturnScpPaperUsageCountHistoryList;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class ScpPaperUsageCountHistoryService extends AbstractResourceService<ScpPaperUsageCountHistory> {
	
	/**
	 * Kept after the constructor has used it to build webResource.
	 */
	private final String initServerUrl;
	
	public ScpPaperUsageCountHistoryService(XoaWsClientApi xoaWsClientApi_p,
			String protocol_p, String serverIpAddr_p, String port_p) {
		super(xoaWsClientApi_p);
		
		initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);
		
		// Set here because both query methods derive their targets from webResource with path,
		// which returns a new resource and leaves this base unchanged.
		webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/host/v1/devicemgtsvc/paperusagecounthistory");
	}
	
	public WsReturnScpPaperUsageCountHistoryList getListByDevices(ScpHistoryParam historyParam_p, String contentFilter_p) {
		
		// Per-device history is queried under paperusagecounthistory/devices.
		WebResource tmpWebResource = webResource.path("devices");
		
		WsReturnScpPaperUsageCountHistoryList wsResourceList = null;

		try {
			tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p);
			
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE)
					                                    .accept(MediaType.APPLICATION_JSON_TYPE)
					                                    .header("X-HTTP-Method-Override", "GET")
					                                    ;

			// historyParam_p is serialized as the JSON body, and the override header asks the
			// server to handle this POST as a GET, as in the other list queries.
			wsResourceList = webResourceBuilder.post(WsReturnScpPaperUsageCountHistoryList.class, historyParam_p);
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        return wsResourceList;
	}
	
	public WsReturnScpPaperUsageCountHistoryList getListByGroup(ScpHistoryParam historyParam_p, String contentFilter_p) {
		// Same request as getListByDevices but aimed at the group segment; any change to headers
		// or media types has to be made in both methods.
		WebResource tmpWebResource = webResource.path("group");
		
		WsReturnScpPaperUsageCountHistoryList wsResourceList = null;

		try {
			tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p);
			
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE)
					                                    .accept(MediaType.APPLICATION_JSON_TYPE)
					                                    .header("X-HTTP-Method-Override", "GET")
					                                    ;

			wsResourceList = webResourceBuilder.post(WsReturnScpPaperUsageCountHistoryList.class, historyParam_p);
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        // Null when handleUniformResourceException returns after a failure, so callers must check
        // before reading the list.
        return wsResourceList;
	}
	
	@Override
	public ScpPaperUsageCountHistory get(String id, String contentFilter)
			throws IllegalArgumentException, WsRestException {
		return null;
	}

	@Override
	public WsReturnValueList<ScpPaperUsageCountHistory> getList(WsRequestParam param,
			String contentFilter) throws IllegalArgumentException, WsRestException {
		return null;
	}
	
	/**
	 * Joins protocol, "://", host, ":" and port with no trimming or validation; it is called from
	 * the constructor, so it must not read instance fields set later.
	 */
	private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
		String serverUrl = protocol_p + "://"
						 + serverIpAddr_p
						 + ":" + port_p;

		return serverUrl;
	}
}
