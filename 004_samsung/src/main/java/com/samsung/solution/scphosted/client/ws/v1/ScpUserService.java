/*
 * Client for user management on the users resource. It creates, updates and reads users, resets
 * passwords, reads and clears confirmation records, and reads, posts to and deletes per-email
 * login-failure history. Each request-sending method derives its target from the inherited
 * webResource with path, so all of them share the base set in the constructor and none reassigns
 * it. Each catches UniformInterfaceException and hands it to the inherited handler, so a
 * value-returning method gives null whenever that handler returns instead of throwing. The methods
 * differ in whether they add a content filter, which media headers they set, and which HTTP verb
 * they use.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.user.ScpLogInFailHistory;
import com.samsung.solution.scphosted.ws.v1.user.ScpUser;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class ScpUserService extends AbstractResourceService<ScpUser> {
	
	private final String initServerUrl;
	
	public ScpUserService(XoaWsClientApi xoaWsClientApi_p, String protocol_p, String serverIpAddr_p, String port_p) {
		super(xoaWsClientApi_p);
		initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);
		
		// Every request method builds its URL under this users resource.
		webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/host/v1/usermgtsvc/users");
	}

	private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
		String serverUrl = protocol_p + "://"
						 + serverIpAddr_p
						 + ":" + port_p;

		return serverUrl;
	}

	/**
	 * Create an new User into the Server application.
	 * Return the new created User object from server and null if an issue occurs.
	 * @param scpUser
	 * @return The ScpUser 
	 * @throws WsRestException
	 */
	public ScpUser createUser(ScpUser scpUser) throws WsRestException {

		ScpUser createdScpUser = null;
		try {
		    WebResource tmpWebResource = webResource.path("add"); 
		    
		    tmpWebResource = addContentFilter(tmpWebResource, null);

		    // Only the request type is set to JSON and no Accept header is sent, unlike get;
		    // Jersey still maps the reply onto ScpUser.
		    createdScpUser = tmpWebResource.type("application/json").post(ScpUser.class, scpUser);
		    
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
		return createdScpUser;
	}
	
	/**
	 * Update an existing User into the Server application.
	 * Return the updated User object from server and null if an issue occurs.
	 * @param scpUser
	 * @throws WsRestException
	 */
	public ScpUser updateUser(ScpUser scpUser) throws WsRestException {

		ScpUser updatedScpUser = null;
		try {
		    // scpUser must be non-null and carry a resource id, which becomes the path segment; a
		    // null scpUser throws NullPointerException, which the catch below does not intercept.
		    WebResource tmpWebResource = webResource.path(scpUser.getResourceId());
		    
		    tmpWebResource = addContentFilter(tmpWebResource, null);

		    // PUT to users/{resourceId} with the whole user as the JSON body; the server's updated
		    // copy is returned.
		    updatedScpUser = tmpWebResource.type("application/json").put(ScpUser.class, scpUser);
		    
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
		return updatedScpUser;
	}
	
	public ScpUser resetPassword(String resourceId, ScpUser scpUser) throws WsRestException {
		ScpUser updatedScpUser = null;
		try {
		    // resourceId and "/reset" are concatenated into one path argument, giving
		    // users/{resourceId}/reset; a null id yields the segment text "null".
		    WebResource tmpWebResource = webResource.path(resourceId + "/reset");

		    // Unlike createUser and updateUser, no content filter is added; the user body goes as
		    // JSON by PUT.
		    updatedScpUser = tmpWebResource.type("application/json").put(ScpUser.class, scpUser);
		    
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
		return updatedScpUser;
	}
	
	/**
	 * Return the user info who had requested a change password of confirm to create a password of new user.
	 * Return null if an issue occurs.
	 * @param confirmPath
	 * @throws WsRestException
	 */
	public ScpUser getConfirmInfo(String confirmPath) throws WsRestException {
		ScpUser returnScpUser = null;
		try {
		    // confirmPath is appended after "confirmpath/", so a value containing slashes adds
		    // further segments.
		    WebResource tmpWebResource = webResource.path("confirmpath/" + confirmPath);

		    // A GET that sets only the Content-Type header, with no body and no Accept header.
		    returnScpUser = tmpWebResource.type("application/json").get(ScpUser.class);
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
		return returnScpUser;
	}
	
	/**
	 * Clear the change password request or confirm to create a password of new user.
	 * This function should be called in case the confirmation process completed.
	 * @param email
	 * @param confirmPath
	 * @throws WsRestException
	 */
	public ScpUser deleteConfirmInfo(String email, String confirmPath) throws WsRestException {
		ScpUser returnScpUser = null;
		try {
		    // The email travels as the username query parameter, so the request is DELETE
		    // users/confirmpath/{confirmPath}?username={email}.
		    WebResource tmpWebResource = webResource.path("confirmpath/" + confirmPath).queryParam("username", email);

		    // The typed delete reads the reply body as an ScpUser and returns it.
		    returnScpUser = tmpWebResource.type("application/json").delete(ScpUser.class);
		} catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
		return returnScpUser;
	}
	
	@Override
	public ScpUser get(String id_p, String contentFilter_p)
			throws IllegalArgumentException, WsRestException {

		ScpUser resource = null;
        // id_p is one path segment under users; the filter is applied outside the try, so anything
        // addContentFilter throws is not routed to handleUniformResourceException.
        WebResource tmpWebResource = webResource.path(id_p);
        
        tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p); 
        try {
            WebResource.Builder webResourceBuilder = 
            		tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE).type(MediaType.APPLICATION_JSON_TYPE);
            
            resource = webResourceBuilder.get(ScpUser.class);

        } catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        return resource;
	}

	@Override
	public WsReturnValueList<ScpUser> getList(WsRequestParam param,
			String contentFilter) throws IllegalArgumentException,
			WsRestException {
		return null;
	}

	public ScpLogInFailHistory getLogInFailHistory(String email) {
		ScpLogInFailHistory failHistory = null;
		
        // The email is used directly as a path segment, so the history sits at
        // users/{email}/loginfailhistory, the same URL the POST and DELETE below use.
        WebResource tmpWebResource = webResource.path(email + "/loginfailhistory");
        
        try {
            WebResource.Builder webResourceBuilder = 
            		tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE).type(MediaType.APPLICATION_JSON_TYPE);
            
            failHistory = webResourceBuilder.get(ScpLogInFailHistory.class);

        } catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        return failHistory;
	}
  
	public ScpLogInFailHistory updateLogInFailHistory(String email) {
		ScpLogInFailHistory failHistory = null;
		
        WebResource tmpWebResource = webResource.path(email + "/loginfailhistory");
        
        try {
            WebResource.Builder webResourceBuilder = 
            		tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE).type(MediaType.APPLICATION_JSON_TYPE);
            
            // POST with no body; the server's reply, mapped onto ScpLogInFailHistory, is returned.
            failHistory = webResourceBuilder.post(ScpLogInFailHistory.class);

        } catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }

        return failHistory;
	}
	
	public void deleteLogInFailHistory(String email) {
        WebResource tmpWebResource = webResource.path(email + "/loginfailhistory");
        
        try {
            WebResource.Builder webResourceBuilder = 
            		tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE).type(MediaType.APPLICATION_JSON_TYPE);
            // Untyped delete: Jersey sends the DELETE and discards any reply body, but a status of
            // 300 or more still raises UniformInterfaceException.
            webResourceBuilder.delete();
        } catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
    }
}
