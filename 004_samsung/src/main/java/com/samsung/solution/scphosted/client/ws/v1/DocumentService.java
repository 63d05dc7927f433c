/*
 * Client for a remote document collection. Each public method builds a Jersey request under the
 * documents URL fixed in the constructor, sends it, and maps the JSON reply to a document, list or
 * job. Add, get, list, update and delete work on the collection or on one resource id, while print
 * and send post to sub-paths of one document. Every call catches UniformInterfaceException and
 * hands it to the inherited handleUniformResourceException, leaving the result null when the
 * request did not complete. The same base URL is reused to build the job-history client lazily, on
 * first request.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.documentmgt.ScpDocument;
import com.samsung.solution.scphosted.ws.v1.documentmgt.ScpPrintRequest;
import com.samsung.solution.scphosted.ws.v1.documentmgt.ScpSendRequest;
import com.samsung.solution.scphosted.ws.v1.documentmgt.WsReturnScpDocumentList;
import com.samsung.solution.scphosted.ws.v1.documentmgt.jobhistory.ScpDocJob;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;
import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.MultiPart;
import com.sun.jersey.multipart.file.FileDataBodyPart;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class DocumentService extends AbstractResourceService<ScpDocument> {    

    private final String initServerUrl;
    /**
     * Built on first use by getDocumentJobHistoryService; volatile so a thread reading it outside
     * the lock sees a fully constructed object.
     */
    private volatile DocumentJobHistoryService documentJobHistoryService;
    
    public DocumentService(XoaWsClientApi xoaWsClientApi_p, String protocol_p, String serverIpAddr_p, String port_p) {
        super(xoaWsClientApi_p);
        this.initServerUrl = initServerUrl(protocol_p, serverIpAddr_p, port_p);  
        this.webResource = xoaWsClientApi_p.getClient().resource(this.initServerUrl + "/scp/v1/docmgtsvc/documents");       
    }
    
    /**
     * Joins the parts with no checks, so each must already be in the form a URL expects.
     */
    private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
        return protocol_p + "://" + serverIpAddr_p + ":" + port_p;
    }

    /**
     * Uploads a file and its metadata as one multipart/form-data POST and returns the document the
     * server creates; the file part carries the file length in its content disposition, and the
     * metadata travels as a JSON field named scpDocument.
     */
    public ScpDocument addDocument(ScpDocument scpDocument, File file) throws WsRestException{
        ScpDocument createdStorageObject = null;
        try {
            WebResource tmpWebResource = addContentFilter(webResource, null); 
            FileDataBodyPart fileDataBodyPart =  new FileDataBodyPart("file", file);
            fileDataBodyPart.setContentDisposition(FormDataContentDisposition.name("file").size(file.length()).build());
            
            // Mutates the caller's object: a null or empty name is replaced by the file's own name
            // before serialization, e.g. /tmp/report.pdf gives report.pdf.
            if(scpDocument.getName() == null || scpDocument.getName().isEmpty()) {
                scpDocument.setName(file.getName());
            }

            // The metadata part is added before the file part, so it comes first in the request
            // body.
            MultiPart multiPart = new FormDataMultiPart().field("scpDocument", scpDocument, MediaType.APPLICATION_JSON_TYPE)
                                                  .bodyPart(fileDataBodyPart);
            
            createdStorageObject = tmpWebResource.type("multipart/form-data").post(ScpDocument.class, multiPart);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return createdStorageObject;
    }


    /**
     * Stream variant of the upload: a stream has neither name nor size, so the caller supplies
     * both; fileSize goes into the file part's disposition and the stream is sent as
     * application/octet-stream.
     */
    public ScpDocument addDocument(ScpDocument scpDocument, InputStream is, String fileName, long fileSize) throws WsRestException{
        ScpDocument createdStorageObject = null;
        try {
            WebResource tmpWebResource = addContentFilter(webResource, null); 
            // As in the file variant, fileName fills in a missing or empty document name on the
            // caller's object.
            if(scpDocument.getName() == null || scpDocument.getName().isEmpty()) {
                scpDocument.setName(fileName);
            }

            MultiPart multiPart = new FormDataMultiPart().field("scpDocument", scpDocument, MediaType.APPLICATION_JSON_TYPE)
                                  .bodyPart(new FormDataBodyPart(FormDataContentDisposition.name("file").size(fileSize).build(), is, MediaType.APPLICATION_OCTET_STREAM_TYPE));
            
            createdStorageObject = tmpWebResource.type("multipart/form-data").post(ScpDocument.class, multiPart);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return createdStorageObject;
    }
    
    /**
     * Fetches one document by appending its id as a path segment, e.g. documents/abc, with the
     * content filter applied before the GET.
     */
    @Override
    public ScpDocument get(String id_p, String contentFilter_p) throws WsRestException {
        ScpDocument resource = null;
        WebResource tmpWebResource = webResource.path(id_p);
        tmpWebResource = addContentFilter(tmpWebResource, contentFilter_p);
        try {
            Builder webResourceBuilder = tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE).type(MediaType.APPLICATION_JSON_TYPE);
            resource = webResourceBuilder.get(ScpDocument.class);
                
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return resource;
    }


    /**
     * Lists documents by POSTing the request parameters as JSON with an X-HTTP-Method-Override of
     * GET, so paging and filter settings go in the body instead of the query string.
     */
    @Override
    public WsReturnValueList<ScpDocument> getList(WsRequestParam param_p, String contentFilter_p) throws IllegalArgumentException, WsRestException {
        // A null parameter becomes the base class's empty request, so a request body is always
        // sent.
        if (param_p == null) {
            param_p = createEmptyWsRequestParam();
        }
        WsReturnScpDocumentList wsResourceList = null;
        try {
            WebResource tmpWebResource = this.addContentFilter(webResource, contentFilter_p);
            Builder webResourceBuilder = tmpWebResource
                                            .type(MediaType.APPLICATION_JSON_TYPE)
                                            .accept(MediaType.APPLICATION_JSON_TYPE)
                                            .header("X-HTTP-Method-Override", "GET");
            
            wsResourceList = webResourceBuilder.post(WsReturnScpDocumentList.class, param_p);
        }
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return wsResourceList;
    }


    /**
     * Deletes one document with a DELETE on documents/{id}; no body is sent and nothing is
     * returned.
     */
    public void delete(String resourceId) throws WsRestException {
        try {
            WebResource tmpWebResource = webResource.path(resourceId);
            Builder webResourceBuilder = tmpWebResource
                                            .type(MediaType.APPLICATION_JSON_TYPE)
                                            .accept(MediaType.APPLICATION_JSON_TYPE);
            
            webResourceBuilder.delete();
        } catch (UniformInterfaceException e) {
           handleUniformResourceException(e);
        }
    }
    
    /**
     * Deletes several documents in a single DELETE on the collection URL with one id query
     * parameter per entry, e.g. [a, b] gives ?id=a&id=b. An empty list sends no id parameters; a
     * null list throws NullPointerException in the loop before any request.
     */
    public void delete(List<String> resourceIds) throws WsRestException {
        
        try {
            WebResource tmpWebResource = addContentFilter(webResource, null);
            
            MultivaluedMapImpl impl = new MultivaluedMapImpl();
            for (String s : resourceIds) {
                impl.add("id", s);
            }
            
            tmpWebResource = tmpWebResource.queryParams(impl);
            Builder webResourceBuilder = tmpWebResource
                                            .type(MediaType.APPLICATION_JSON_TYPE);
            
            webResourceBuilder.delete();
        } catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
    }
    

    /**
     * Replaces a document with a PUT to documents/{resourceId}, the id taken from doc itself, and
     * returns the server's version of it.
     */
    public ScpDocument update(ScpDocument doc) throws WsRestException {
        ScpDocument updatedDoc = null;
        try {
            WebResource tmpWebResource = webResource.path(doc.getResourceId());
            tmpWebResource = this.addContentFilter(tmpWebResource, null);
            Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(MediaType.APPLICATION_JSON_TYPE);
            updatedDoc = webResourceBuilder.put(ScpDocument.class, doc);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return updatedDoc;
    }
    
    /**
     * Posts a print request to documents/{id}/print, the id coming from the request object, and
     * returns the print job the server creates.
     */
    public ScpDocJob print(ScpPrintRequest printRequest) throws WsRestException {
        ScpDocJob updatedDoc = null;
        try {
            WebResource tmpWebResource = webResource.path(printRequest.getScpDocumentResourceId() + "/print");
            tmpWebResource = this.addContentFilter(tmpWebResource, null);
            Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(MediaType.APPLICATION_JSON_TYPE);
            updatedDoc = webResourceBuilder.post(ScpDocJob.class, printRequest);
        } 
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return updatedDoc;
    }

    /**
     * Posts a send request to documents/{id}/send and returns the list of jobs created; unlike the
     * other calls it sets no Accept header.
     */
    public List<ScpDocJob> send(ScpSendRequest sendRequest) throws WsRestException {
        List<ScpDocJob> result = null;
        try {
            WebResource tmpWebResource = webResource.path(sendRequest.getScpDocumentResourceId() + "/send");
            tmpWebResource = this.addContentFilter(tmpWebResource, null);
            Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE);
            
            // The anonymous GenericType subclass keeps the List<ScpDocJob> element type at
            // runtime, so Jersey can deserialize the JSON array into job objects.
            result = webResourceBuilder.post(new GenericType<List<ScpDocJob>>(){}, sendRequest);
        }
        catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        
        return result;
    }
    

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the service exists,
     * and the second test inside the lock keeps two threads from each creating one.
     */
    public DocumentJobHistoryService getDocumentJobHistoryService() {
        if(documentJobHistoryService == null) {
            synchronized(this) {
                if (documentJobHistoryService == null) {
                    this.documentJobHistoryService = new DocumentJobHistoryService(this.xoaWsClientApi, this.initServerUrl);
                }
            }
        }
        return documentJobHistoryService;
    }

}
