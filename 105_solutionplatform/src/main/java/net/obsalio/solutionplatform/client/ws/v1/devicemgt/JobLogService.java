/*
 * REST client of the job log collection, built the same way as DeviceService: get reads one job
 * log, getList lists them, and add posts new ones. All requests go through the XoaWsClientApi's
 * client and its session-token filter, and HTTP error responses become WsRestException.
 */
package net.obsalio.solutionplatform.client.ws.v1.devicemgt;

import java.util.List;

import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;
import net.obsalio.solutionplatform.ws.v1.devicemgt.JobLog;

import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

/**
 * Client of the job log resources of the device management service.
 */
public class JobLogService extends AbstractResourceService<JobLog>
{
    public static final String RESOURCE_URL = "/ws/v1/devicemgtsvc/joblogs";

    public JobLogService(XoaWsClientApi xoaWsClientApi_p) {
        super(xoaWsClientApi_p);
        // Created once here; path and queryParam derive new resources per call and leave this one
        // as it is.
        webResource = xoaWsClientApi_p.getClient().resource(xoaWsClientApi_p.getServerUrl() + RESOURCE_URL);
    }

    @Override
    public JobLog get(String id, String contentFilter) throws IllegalArgumentException, WsRestException {
        // A null id is rejected before any request is sent.
        if (id == null) {
            throw new IllegalArgumentException("id is null");
        }
        JobLog resource = null;
        try {
            resource = addContentFilter(webResource.path(id), contentFilter)
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .get(JobLog.class);
        } catch (UniformInterfaceException e) {
            // Always throws, so the return below is reached only after a successful read.
            handleUniformResourceException(e);
        }
        return resource;
    }

    /**
     * The listing is a GET with the request parameters as body, sent as POST with a method override.
     */
    @Override
    public WsReturnValueList<JobLog> getList(WsRequestParam param, String contentFilter)
            throws IllegalArgumentException, WsRestException {
        WsReturnValueList<JobLog> resourceList = null;
        try {
            WebResource tmpWebResource = addContentFilter(webResource, contentFilter);
            // The GenericType keeps JobLog as the element type. The JSON provider builds its
            // Jackson type from that generic type, so the entries come back as JobLog objects
            // rather than plain maps.
            resourceList = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE)
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .header("X-HTTP-Method-Override", "GET")
                    .post(new GenericType<WsReturnValueList<JobLog>>() {}, param != null ? param : new WsRequestParam());
        } catch (UniformInterfaceException e) {
            // Always throws; resourceList is returned only from a successful call.
            handleUniformResourceException(e);
        }
        return resourceList;
    }

    /**
     * Adds the job logs on the server.
     *
     * @return the job logs as the server stored them
     */
    public List<JobLog> add(List<JobLog> jobLogs) throws WsRestException {
        List<JobLog> added = null;
        try {
            // GenericEntity gives the writer the full List<JobLog> type. Unlike getList, no
            // X-HTTP-Method-Override header is sent, so this request stays a plain POST to the
            // collection.
            added = webResource.type(MediaType.APPLICATION_JSON_TYPE)
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .post(new GenericType<List<JobLog>>() {}, new GenericEntity<List<JobLog>>(jobLogs) {});
        } catch (UniformInterfaceException e) {
            // Always throws, so a returned list always comes from the server's reply.
            handleUniformResourceException(e);
        }
        return added;
    }
}
