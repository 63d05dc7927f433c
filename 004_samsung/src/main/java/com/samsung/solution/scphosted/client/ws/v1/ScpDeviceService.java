package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpDevice;
import com.samsung.solution.scphosted.ws.v1.devicemgt.WsReturnScpDeviceList;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;

public class ScpDeviceService extends AbstractResourceService<ScpDevice> {

	private final String initServerUrl;

	public ScpDeviceService(XoaWsClientApi xoaWsClientApi_p,
			String protocol_p, String serverIpAddr_p, String port_p) {
		super(xoaWsClientApi_p);
		// Same concatenation of protocol, "://", host, ":" and port as the sibling services; the
		// devices path is appended on the next statement.
		initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);

		webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/host/v1/devicemgtsvc/devices");
	}

	private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
		String serverUrl = protocol_p + "://"
						 + serverIpAddr_p
						 + ":" + port_p;

		return serverUrl;
	}
	
	@Override
	public ScpDevice get(String id, String contentFilter)
			throws IllegalArgumentException, WsRestException {
		return null;
	}

	@Override
	public WsReturnScpDeviceList getList(WsRequestParam param, String contentFilter) throws IllegalArgumentException, WsRestException {
		WsReturnScpDeviceList wsResourceList = null;
		
		// Lets callers pass null to mean no criteria; the inherited createEmptyWsRequestParam
		// supplies the body instead.
		if ( param == null ) {
			param = createEmptyWsRequestParam();
		}
		
		try {
			WebResource tmpWebResource = addContentFilter(webResource, contentFilter);
			
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE)
					                                    .accept(MediaType.APPLICATION_JSON_TYPE)
					                                    .header("X-HTTP-Method-Override", "GET")
					                                    ;

			// Jersey maps the JSON response onto WsReturnScpDeviceList; a status of 300 or more
			// surfaces as UniformInterfaceException instead.
			wsResourceList = webResourceBuilder.post(WsReturnScpDeviceList.class, param);
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        return wsResourceList;
	}
}
