/*
 * Client for the device-group view endpoint. The constructor joins protocol, host and port into a
 * base URL and binds the inherited webResource to its devicegroups path. getViewList appends
 * "view", applies the content filter, and sends the request parameters as a JSON POST marked to be
 * handled as GET. It returns the typed list the server sends back, or null when the inherited
 * handleUniformResourceException returns instead of throwing.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpDeviceGroupView;
import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpWsRequestParam;
import com.samsung.solution.scphosted.ws.v1.devicemgt.WsReturnScpDeviceGroupViewList;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class ScpDeviceGroupViewService extends AbstractResourceService<ScpDeviceGroupView> {

	/**
	 * Base URL, computed once in the constructor; the endpoint path is appended to it only there.
	 */
	private final String initServerUrl;
	
	public ScpDeviceGroupViewService(XoaWsClientApi xoaWsClientApi_p,
			String protocol_p, String serverIpAddr_p, String port_p) {
		super(xoaWsClientApi_p);
		initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);
		
		// webResource must be set before any request method runs, since each query derives its
		// target from it.
		webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/host/v1/devicemgtsvc/devicegroups");
	}
	
	/**
	 * Plain concatenation with no checks: protocol, "://", host, ":" and port, so a null argument
	 * appears as the text "null".
	 */
	private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
		String serverUrl = protocol_p + "://"
						 + serverIpAddr_p
						 + ":" + port_p;

		return serverUrl;
	}
	
	public WsReturnValueList<ScpDeviceGroupView> getViewList(ScpWsRequestParam requestParam_p, String contentFilter_p) throws Exception {

		WebResource tmpWebResource = webResource.path("view");
		
		// Building the "view" path above sends nothing, so a null parameter is rejected before any
		// request goes out and the server never receives an empty body.
		if (requestParam_p == null) {
			throw new Exception("request parameter is missing");
		}
		
		WsReturnScpDeviceGroupViewList wsResourceList = null;
		
		try {
			// Applied before the builder is made, so the filtered resource is the one the POST
			// goes to.
			tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p);
			
			// the list query is sent as a POST overridden to GET so the parameters can travel in the body
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE)
					                                    .accept(MediaType.APPLICATION_JSON_TYPE)
					                                    .header("X-HTTP-Method-Override", "GET")
					                                    ;

			// The typed post maps the JSON reply onto WsReturnScpDeviceGroupViewList and reports a
			// status of 300 or more as UniformInterfaceException.
			wsResourceList = webResourceBuilder.post(WsReturnScpDeviceGroupViewList.class, requestParam_p);
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        // Stays null when the exception was passed to handleUniformResourceException and that call
        // returned normally.
        return wsResourceList;
	}
	
	@Override
	public ScpDeviceGroupView get(String id, String contentFilter)
			throws IllegalArgumentException, WsRestException {
		return null;
	}

	@Override
	public WsReturnValueList<ScpDeviceGroupView> getList(WsRequestParam param,
			String contentFilter) throws IllegalArgumentException,
			WsRestException {
		return null;
	}
	
}
