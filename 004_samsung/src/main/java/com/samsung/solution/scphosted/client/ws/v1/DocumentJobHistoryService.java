/*
 * Calls the document job history endpoint under /scp/v1/docmgtsvc/documentjobhistory to create,
 * read, list, update and delete ScpDocJob records as JSON, using the Jersey client. The
 * constructor sets the base webResource once. Each call then builds its own resource from it by
 * adding an id path segment, a content filter, or both, so the shared field does not change after
 * construction. Each call catches the UniformInterfaceException that Jersey raises for an error
 * status and passes it to handleUniformResourceException; if that handler returns normally, the
 * method returns null.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.documentmgt.jobhistory.ScpDocJob;
import com.samsung.solution.scphosted.ws.v1.documentmgt.jobhistory.WsReturnScpJobHistoryList;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class DocumentJobHistoryService extends AbstractResourceService<ScpDocJob> {

       DocumentJobHistoryService(XoaWsClientApi xoaWsClientApi_p, String serverUrl) {
        super(xoaWsClientApi_p);
        webResource = xoaWsClientApi_p.getClient().resource(serverUrl + "/scp/v1/docmgtsvc/documentjobhistory");
    }

    /**
     * POSTs the job as JSON to the collection URL, with no id segment and a null content filter,
     * and returns the job the server sends back, deserialized from the response rather than the
     * argument.
     */
    public ScpDocJob add(ScpDocJob scpDocJob) throws WsRestException{
        ScpDocJob createdStorageObject = null;
        try {
            WebResource tmpWebResource = addContentFilter(webResource, null);
            createdStorageObject = tmpWebResource
                                    .type(MediaType.APPLICATION_JSON_TYPE)
                                    .post(ScpDocJob.class, scpDocJob);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return createdStorageObject;
    }  

    public ScpDocJob update(ScpDocJob doc) throws WsRestException {
        ScpDocJob updatedDoc = null;
        try {
            // The resource id is added as a path segment before the content filter so the filter
            // applies to the item URL, e.g. id "j1" targets .../documentjobhistory/j1.
            WebResource tmpWebResource = webResource.path(doc.getResourceId());
            tmpWebResource = this.addContentFilter(tmpWebResource, null);
            Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(MediaType.APPLICATION_JSON_TYPE);
            // PUT sends the whole job, and the response body is read back as the updated job.
            updatedDoc = webResourceBuilder.put(ScpDocJob.class, doc);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return updatedDoc;
    }

    @Override
    public ScpDocJob get(String id_p, String contentFilter_p) throws IllegalArgumentException, WsRestException {
        ScpDocJob resource = null;
        // These two steps sit outside the try, so only the request itself is covered by the error
        // handling below.
        WebResource tmpWebResource = webResource.path(id_p);
        tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p);
        try {
            Builder webResourceBuilder = tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE).type(MediaType.APPLICATION_JSON_TYPE);
            resource = webResourceBuilder.get(ScpDocJob.class);
                
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return resource;
    }


    @Override
    public WsReturnValueList<ScpDocJob> getList(WsRequestParam param_p, String contentFilter_p) throws IllegalArgumentException, WsRestException {
        // A null parameter is replaced with the base class's empty request, so the POST below
        // always carries a body.
        if (param_p == null) {
            param_p = createEmptyWsRequestParam();
        }
        WsReturnScpJobHistoryList wsResourceList = null;
        try {
            WebResource tmpWebResource = this.addContentFilter(webResource, contentFilter_p);
            Builder webResourceBuilder = tmpWebResource
                                            .type(MediaType.APPLICATION_JSON_TYPE)
                                            .accept(MediaType.APPLICATION_JSON_TYPE)
                                            .header("X-HTTP-Method-Override", "GET");
            
            // The request parameters travel as the JSON body of a POST while the override header
            // asks the server to treat it as a GET; the response is read as
            // WsReturnScpJobHistoryList and returned as WsReturnValueList<ScpDocJob>.
            wsResourceList = webResourceBuilder.post(WsReturnScpJobHistoryList.class, param_p);
        }
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return wsResourceList;
    }


    public void delete(String resourceId) throws WsRestException {
        try {
            WebResource tmpWebResource = webResource.path(resourceId);
            Builder webResourceBuilder = tmpWebResource
                                            .type(MediaType.APPLICATION_JSON_TYPE)
                                            .accept(MediaType.APPLICATION_JSON_TYPE);
            
            // Unlike the other calls, no content filter is added here, and there is no response
            // entity, so a failure shows up only as a UniformInterfaceException.
            webResourceBuilder.delete();
        } catch (UniformInterfaceException e) {
           handleUniformResourceException(e);
        }
    }

}
