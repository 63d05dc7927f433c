package net.obsalio.solutionplatform.client.ws.v1;

import javax.ws.rs.core.Response;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;
import net.obsalio.solutionplatform.ws.v1.systemmgt.MessageCodeResult;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

/**
 * Base of the REST clients of one resource type. Subclasses point {@link #webResource} at the
 * resource URL and read single resources and listings.
 */
public abstract class AbstractResourceService<T>
{
    /**
     * Name of the query parameter that limits the properties a response contains.
     */
    public static final String CONTENT_FILTER_PARAM = "contentFilter";

    protected final XoaWsClientApi xoaWsClientApi;

    protected WebResource webResource;

    protected AbstractResourceService(XoaWsClientApi xoaWsClientApi_p) {
        xoaWsClientApi = xoaWsClientApi_p;
    }

    /**
     * @param id resource id
     * @param contentFilter comma separated property names the response is limited to, or null for all
     */
    public abstract T get(String id, String contentFilter) throws IllegalArgumentException, WsRestException;

    /**
     * @param param paging, orders and criteria of the listing
     * @param contentFilter comma separated property names the response is limited to, or null for all
     */
    public abstract WsReturnValueList<T> getList(WsRequestParam param, String contentFilter)
            throws IllegalArgumentException, WsRestException;

    /**
     * @return request parameters that ask for the whole list, for a service to fill in.
     */
    protected WsRequestParam createEmptyWsRequestParam() {
        return new WsRequestParam();
    }

    /**
     * @return the resource with the content filter as query parameter, or the resource itself when
     *         the filter is null or empty
     */
    protected WebResource addContentFilter(WebResource webResource_p, String contentFilter_p) {
        if (contentFilter_p == null || contentFilter_p.length() == 0) {
            return webResource_p;
        }
        return webResource_p.queryParam(CONTENT_FILTER_PARAM, contentFilter_p);
    }

    /**
     * Always throws; turns the Jersey exception into a WsRestException carrying the HTTP status and,
     * when the body can be read, the server's MessageCodeResult.
     */
    protected void handleUniformResourceException(UniformInterfaceException uie_p) throws WsRestException {
        WsRestException wsRestException = null;
        if (uie_p.getResponse() != null) {
            Response.Status responseStatus = Response.Status.fromStatusCode(uie_p.getResponse().getStatus());
            try {
                MessageCodeResult messageCodeResult = uie_p.getResponse().getEntity(MessageCodeResult.class);
                wsRestException = new WsRestException(responseStatus, messageCodeResult);
            } catch (Exception e) {
                if (null != responseStatus) {
                    wsRestException = new WsRestException(uie_p, responseStatus);
                } else {
                    wsRestException = new WsRestException(uie_p);
                }
            }
        } else {
            wsRestException = new WsRestException(uie_p);
        }

        throw wsRestException;
    }
}
