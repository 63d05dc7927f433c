/*
 * Client for alert history records, read either by devices or by group under the alerthistory URL
 * built in the constructor. Both readers send a history parameter object as a JSON POST with a GET
 * method override and return the server's list, or null when the request fails and the failure is
 * handed to handleUniformResourceException.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpAlertHistory;
import com.samsung.solution.scphosted.ws.v1.devicemgt.ScpHistoryParam;
import com.samsung.solution.scphosted.ws.v1.devicemgt.WsReturnScpAlertHistoryList;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class ScpAlertHistoryService extends AbstractResourceService<ScpAlertHistory> {    

    /**
     * Scheme, host and port only; the service path is appended once in the constructor to form
     * webResource.
     */
    private final String initServerUrl;
    
    public ScpAlertHistoryService(XoaWsClientApi xoaWsClientApi_p, String protocol_p, String serverIpAddr_p, String port_p) {
        super(xoaWsClientApi_p);
        this.initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);  
        this.webResource = xoaWsClientApi_p.getClient().resource(this.initServerUrl + "/scp/host/v1/devicemgtsvc/alerthistory");       
    }
    
    private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
        return protocol_p + "://" + serverIpAddr_p + ":" + port_p;
    }
    
    /**
     * Queries alert history at alerthistory/devices, applying the content filter to the URL and
     * sending historyParam_p as the JSON body. The result starts as null and stays null if the
     * POST raises UniformInterfaceException.
     */
    public WsReturnScpAlertHistoryList getListByDevices(ScpHistoryParam historyParam_p, String contentFilter_p) {
        
        WebResource tmpWebResource = webResource.path("devices");
        WsReturnScpAlertHistoryList wsResourceList = null;
        try {
            tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p);
            Builder webResourceBuilder = tmpWebResource
                                            .type(MediaType.APPLICATION_JSON_TYPE)
                                            .accept(MediaType.APPLICATION_JSON_TYPE)
                                            .header("X-HTTP-Method-Override", "GET"); // sent as POST overridden to GET so the parameters travel in the body
            
            wsResourceList = webResourceBuilder.post(WsReturnScpAlertHistoryList.class, historyParam_p);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return wsResourceList;
    }
    
    /**
     * Same request as getListByDevices but against alerthistory/group; the two differ only in the
     * path segment.
     */
    public WsReturnScpAlertHistoryList getListByGroup(ScpHistoryParam historyParam_p, String contentFilter_p) {
        
        WebResource tmpWebResource = webResource.path("group");
        WsReturnScpAlertHistoryList wsResourceList = null;
        try {
            tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p);
            Builder webResourceBuilder = tmpWebResource
                                            .type(MediaType.APPLICATION_JSON_TYPE)
                                            .accept(MediaType.APPLICATION_JSON_TYPE)
                                            .header("X-HTTP-Method-Override", "GET"); // sent as POST overridden to GET so the parameters travel in the body
            
            wsResourceList = webResourceBuilder.post(WsReturnScpAlertHistoryList.class, historyParam_p);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return wsResourceList;
    }

    @Override
    public ScpAlertHistory get(String id, String contentFilter) throws IllegalArgumentException, WsRestException {
        return null;
    }

    @Override
    public WsReturnValueList<ScpAlertHistory> getList(WsRequestParam param, String contentFilter) throws IllegalArgumentException, WsRestException {
        return null;
    }

}
