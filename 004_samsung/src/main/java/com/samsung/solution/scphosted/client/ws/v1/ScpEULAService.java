/*
 * Client for the EULA resource under the user-management service. get fetches one EULA by id with
 * a plain GET, and set posts an EULA to the update path and returns the server's copy. Both send
 * and accept JSON and route UniformInterfaceException to the inherited handler. get treats a 204
 * reply as nothing stored and returns null; other errors are handled or rethrown.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.user.ScpHostedEULA;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class ScpEULAService extends AbstractResourceService<ScpHostedEULA> {

	private final String initServerUrl;
	
	public ScpEULAService(XoaWsClientApi xoaWsClientApi_p,
			String protocol_p, String serverIpAddr_p, String port_p) {
		super(xoaWsClientApi_p);
		
        initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);
		
		webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/host/v1/usermgtsvc/eula");
	}
	
	private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
		String serverUrl = protocol_p + "://"
						 + serverIpAddr_p
						 + ":" + port_p;

		return serverUrl;
	}
	
	@Override
	public ScpHostedEULA get(String id_p, String contentFilter) throws IllegalArgumentException,
			WsRestException {
		
		ScpHostedEULA resource = null;
        // id_p becomes a single path segment under eula, so the request targets
        // usermgtsvc/eula/{id_p}.
        WebResource tmpWebResource = webResource.path(id_p);
        
        try {
            WebResource.Builder webResourceBuilder = 
            		tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE)
                          .type(MediaType.APPLICATION_JSON_TYPE);
            
            // In Jersey 1 a typed get given a 204 reply cannot build an entity and raises
            // UniformInterfaceException, which is why both catch blocks test for 204.
            resource = webResourceBuilder.get(ScpHostedEULA.class);

        } catch (WsRestException we) {
        	// 204 No Content: no EULA stored
        	if (we.getResponse().getStatus() == 204) {
        		return null;
        	}
        	// A WsRestException with any status other than 204 propagates unchanged instead of
        	// going to handleUniformResourceException.
        	throw we;

        } catch (UniformInterfaceException e) {
        	if (e.getResponse().getStatus() == 204) {
        		return null;
        	}
            // Only non-204 errors reach the handler; if it returns, resource is still null and
            // that is what the method returns.
            handleUniformResourceException(e);
        }

        return resource;
	}
	
 	
	public ScpHostedEULA set(ScpHostedEULA eula) throws IllegalArgumentException,
			WsRestException {

		ScpHostedEULA resource = null;
        // The fixed segment "update" is used instead of an id, so no identifier travels in the URL
        // and only the body carries the EULA.
        WebResource tmpWebResource = webResource.path("update");
        
        try {
            WebResource.Builder webResourceBuilder = 
            		tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE)
                          .type(MediaType.APPLICATION_JSON_TYPE);

            // Returns the EULA as the server sends it back, or null when the handler returns after
            // an error.
            resource = webResourceBuilder.post(ScpHostedEULA.class, eula);
        } catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        return resource;
	}
	
	@Override
	public WsReturnValueList<ScpHostedEULA> getList(WsRequestParam param, String contentFilter)
			throws IllegalArgumentException, WsRestException {
		return null;
	}
}
