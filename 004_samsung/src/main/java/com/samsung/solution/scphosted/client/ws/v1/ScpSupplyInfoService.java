package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpSupplyInfo;
import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpSupplyWsRequestParam;
import com.samsung.solution.scphosted.ws.v1.devicemgt.WsReturnScpSupplyInfoList;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class ScpSupplyInfoService extends AbstractResourceService<ScpSupplyInfo> {
	
	private final String initServerUrl;
	
	public ScpSupplyInfoService(XoaWsClientApi xoaWsClientApi_p,
			String protocol_p, String serverIpAddr_p, String port_p) {
		super(xoaWsClientApi_p);
		
		initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);
		
		// webResource is set here before any query, and getList sends to it directly without
		// adding a path segment.
		webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/host/v1/devicemgtsvc/supplyinfos");
	}
	
	private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
		String serverUrl = protocol_p + "://"
						 + serverIpAddr_p
						 + ":" + port_p;

		return serverUrl;
	}
	
	
	public WsReturnScpSupplyInfoList getList(ScpSupplyWsRequestParam requestParam_p, String contentFilter_p) {
		
		WsReturnScpSupplyInfoList wsResourceList = null;

		try {
			// No path segment is added: the query goes to supplyinfos itself, with only the
			// content filter applied.
			WebResource tmpWebResource = addContentFilter(webResource, contentFilter_p);
			
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE)
					                                    .accept(MediaType.APPLICATION_JSON_TYPE)
					                                    .header("X-HTTP-Method-Override", "GET")
					                                    ;

			// requestParam_p is posted as given, with no null check, and the reply is mapped onto
			// WsReturnScpSupplyInfoList.
			wsResourceList = webResourceBuilder.post(WsReturnScpSupplyInfoList.class, requestParam_p);
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        // Null when a UniformInterfaceException was handled without being rethrown.
        return wsResourceList;
	}
	
	@Override
	public ScpSupplyInfo get(String id, String contentFilter)
			throws IllegalArgumentException, WsRestException {
		return null;
	}

	@Override
	public WsReturnValueList<ScpSupplyInfo> getList(WsRequestParam param,
			String contentFilter) throws IllegalArgumentException, WsRestException {
		return null;
	}
}
