/*
 * A REST client for a settings resource, built on a Jersey client taken from the given API object.
 * The constructor joins protocol, host and port into a base URL and points the inherited
 * webResource at that URL plus the resource path. Each call starts from that shared webResource,
 * may add an id path segment and a content filter, then sends JSON with PUT, POST, GET or DELETE.
 * A UniformInterfaceException is passed to handleUniformResourceException; if that returns
 * normally, the method returns null (or nothing, for delete).
 */
package com.samsung.solution.scphosted.ws.v1.secuthrulite;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class SecuThruLiteSettingsService extends AbstractResourceService<SecuThruLiteSettings>  {

	private final String initServerUrl;

	public SecuThruLiteSettingsService(XoaWsClientApi xoaWsClientApi_p,String protocol_p, String serverIpAddr_p, String port_p) {
		super( xoaWsClientApi_p );
		// This must run before the next line, which appends the resource path to the stored URL.
		initServerUrl = initServerUrl(protocol_p,serverIpAddr_p,port_p);
		webResource = xoaWsClientApi_p.getClient().resource( initServerUrl + SecuThruLiteSettings.RESOURCE_URL );
	}

	private String initServerUrl(String protocol_p, String serverIpAddr_p,
			String port_p) {
		// Inputs are not checked; a null argument is joined in as the text "null".
		return protocol_p + "://" + serverIpAddr_p + ":" + port_p;
	}
	
	public  SecuThruLiteSettings update(SecuThruLiteSettings settings) throws Exception{
		SecuThruLiteSettings updatedSettings = null;
		try {
			// The id becomes a path segment, so PUT goes to the item's URL, while add posts to the
			// collection URL.
			WebResource tmpWebResource = webResource.path(settings.getResourceId());			
			// Passes null as the filter, whereas get and getList pass on the caller's filter.
			tmpWebResource = addContentFilter(tmpWebResource, null);
			WebResource.Builder webResourceBuilder = tmpWebResource.type( MediaType.APPLICATION_JSON_TYPE ).accept( MediaType.APPLICATION_JSON_TYPE );
			// Sends the settings as the JSON body and reads the response body back as a settings
			// object.
			updatedSettings = webResourceBuilder.put(SecuThruLiteSettings.class,settings);
		} catch( UniformInterfaceException e ) {
			handleUniformResourceException( e );
		}
		// Still null if the exception handler returned instead of throwing.
		return updatedSettings;
	}
	
	public  SecuThruLiteSettings add(SecuThruLiteSettings settings) throws Exception{
		SecuThruLiteSettings updatedSettings = null;
		try {
			WebResource tmpWebResource = webResource;			
			tmpWebResource = addContentFilter(tmpWebResource, null);
			WebResource.Builder webResourceBuilder = tmpWebResource.type( MediaType.APPLICATION_JSON_TYPE ).accept( MediaType.APPLICATION_JSON_TYPE );
			// POST to the collection URL with no id segment; the returned object is the server's
			// version.
			updatedSettings = webResourceBuilder.post(SecuThruLiteSettings.class,settings);
		} catch( UniformInterfaceException e ) {
			handleUniformResourceException( e );
		}
		return updatedSettings;
	}
	
	public SecuThruLiteSettings get( String id_p, final String contentFilter_p ) throws IllegalArgumentException, WsRestException {
		SecuThruLiteSettings resource = null;
		// The path and filter are built outside the try, so only failures of the call itself reach
		// the handler below.
		WebResource tmpWebResource = webResource.path( id_p );
		tmpWebResource = addContentFilter( tmpWebResource, contentFilter_p );

		// Perform the REST call here
		try {
			Builder webResourceBuilder = tmpWebResource.accept( MediaType.APPLICATION_JSON_TYPE ).type( MediaType.APPLICATION_JSON_TYPE );
			resource = webResourceBuilder.get(SecuThruLiteSettings.class );							
		} catch( UniformInterfaceException e ) {
			handleUniformResourceException( e );
		}   	 
		return resource;
	}

	public WsReturnValueList<SecuThruLiteSettings> getList( WsRequestParam param_p, String contentFilter_p ) throws IllegalArgumentException, WsRestException {
		
		/*
		 * The list is requested with a POST carrying the request parameters in its body,
		 * overridden to GET through the X-HTTP-Method-Override HTTP header.
		 */
		if( param_p == null ) {
			// Swapped for an empty parameter object so the POST body is never null.
			param_p = createEmptyWsRequestParam();
		}
		
		WsReturnSecuThruSettingsList wsResourceList = null;

		try {
			//Adds the request content filter
			WebResource tmpWebResource = addContentFilter( webResource, contentFilter_p );
			Builder webResourceBuilder = 
					tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept( MediaType.APPLICATION_JSON_TYPE )
					.header( "X-HTTP-Method-Override", "GET" );
			wsResourceList = webResourceBuilder.post( WsReturnSecuThruSettingsList.class, param_p );
		} catch( UniformInterfaceException e ) {
			handleUniformResourceException( e );
		}
		
		return wsResourceList;
	}

	public void delete(String resourceId) throws WsRestException{
		try {
			WebResource tmpWebResource = webResource.path(resourceId);		
			Builder webResourceBuilder = tmpWebResource.type( MediaType.APPLICATION_JSON_TYPE ).accept(  MediaType.APPLICATION_JSON_TYPE );
			// Unlike the other calls, this adds no content filter and reads no response body.
			webResourceBuilder.delete();
		} catch( UniformInterfaceException e ) {
			handleUniformResourceException( e );
		}
	}
}
