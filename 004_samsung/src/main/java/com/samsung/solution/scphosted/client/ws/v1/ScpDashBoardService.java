/*
 * Client that reads dashboard information from the dashboards URL built in the constructor, using
 * a single GET whose reseller query flag selects the view. A failed request is handed to
 * handleUniformResourceException, and the method then returns null.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.web.dashboard.ScpDashBoradInfo;
import com.samsung.solution.scphosted.ws.v1.web.dashboard.WsReturnScpDashBoardInfoList;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

import org.apache.commons.lang3.BooleanUtils;

public class ScpDashBoardService extends AbstractResourceService<ScpDashBoradInfo> {    

    /**
     * Scheme, host and port joined without a path.
     */
    private final String initServerUrl;
    
    public ScpDashBoardService(XoaWsClientApi xoaWsClientApi_p, String protocol_p, String serverIpAddr_p, String port_p) {
        super(xoaWsClientApi_p);
        this.initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);  
        this.webResource = xoaWsClientApi_p.getClient().resource(this.initServerUrl + "/scp/host/v1/dashboardmgtsvc/dashboards");       
    }
    
    private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
        return protocol_p + "://" + serverIpAddr_p + ":" + port_p;
    }
    
    /**
     * Sends GET dashboards?reseller=true or ?reseller=false and maps the JSON reply to the
     * dashboard list.
     */
    public WsReturnScpDashBoardInfoList getDashInfoList(boolean isReseller) {
        
        WebResource tmpWebResource = webResource;
        WsReturnScpDashBoardInfoList wsResourceList = null;
        try {
            Builder webResourceBuilder = tmpWebResource
            .queryParam("reseller", BooleanUtils.toString(isReseller, "true", "false"))
            .type(MediaType.APPLICATION_FORM_URLENCODED)
            .accept(MediaType.APPLICATION_JSON_TYPE);
            
            // A form content type is declared, but the GET carries no body; the Accept header asks
            // for JSON in the reply.
            wsResourceList = webResourceBuilder.get(WsReturnScpDashBoardInfoList.class);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return wsResourceList;
    }

    
    
    @Override
    public ScpDashBoradInfo get(String id, String contentFilter) throws IllegalArgumentException, WsRestException {
        return null;
    }

    @Override
    public WsReturnValueList<ScpDashBoradInfo> getList(WsRequestParam param, String contentFilter) throws IllegalArgumentException, WsRestException {
        return null;
    }

}
