/*
 * REST client of the device collection. The constructor binds webResource to the server URL plus
 * RESOURCE_URL. get fetches one device by id, getList posts request parameters to list devices,
 * and getByPropertyName builds a single equality criterion on top of getList. Every request goes
 * through the XoaWsClientApi's Jersey client and so passes its session-token filter. HTTP error
 * responses are turned into WsRestException.
 */
package net.obsalio.solutionplatform.client.ws.v1.devicemgt;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.Criterion;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.devicemgt.Device;
import net.obsalio.solutionplatform.ws.v1.devicemgt.WsReturnDeviceList;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

/**
 * Client of the device resources of the device management service.
 */
public class DeviceService extends AbstractResourceService<Device>
{
    public static final String RESOURCE_URL = "/ws/v1/devicemgtsvc/devices";

    public DeviceService(XoaWsClientApi xoaWsClientApi_p) {
        super(xoaWsClientApi_p);
        // Built once per service. Each call derives a new WebResource from it with path or
        // queryParam, leaving this one unchanged.
        webResource = xoaWsClientApi_p.getClient().resource(xoaWsClientApi_p.getServerUrl() + RESOURCE_URL);
    }

    @Override
    public Device get(String id, String contentFilter) throws IllegalArgumentException, WsRestException {
        // A null id is rejected before any request is sent.
        if (id == null) {
            throw new IllegalArgumentException("id is null");
        }
        Device resource = null;
        try {
            resource = addContentFilter(webResource.path(id), contentFilter)
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .get(Device.class);
        } catch (UniformInterfaceException e) {
            // handleUniformResourceException always throws, so resource is returned null only if
            // the server's body itself reads as null.
            handleUniformResourceException(e);
        }
        return resource;
    }

    /**
     * The listing is a GET with the request parameters as body, sent as POST with a method override.
     */
    @Override
    public WsReturnDeviceList getList(WsRequestParam param, String contentFilter)
            throws IllegalArgumentException, WsRestException {
        WsReturnDeviceList resourceList = null;
        try {
            WebResource tmpWebResource = addContentFilter(webResource, contentFilter);
            // A null param is replaced by an empty WsRequestParam, which the base class describes
            // as asking for the whole list.
            resourceList = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE)
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .header("X-HTTP-Method-Override", "GET")
                    .post(WsReturnDeviceList.class, param != null ? param : new WsRequestParam());
        } catch (UniformInterfaceException e) {
            handleUniformResourceException(e);
        }
        return resourceList;
    }

    /**
     * @return the first device whose property equals the value, or null if there is none
     */
    public <T extends Device> T getByPropertyName(String propertyName, String value, String contentFilter,
            Class<T> resourceClass) throws WsRestException {
        List<Criterion> criterionList = new ArrayList<Criterion>();
        // The criterion compares the given property with operator eq and value type String.
        criterionList.add(new Criterion("eq", propertyName, value, "String"));
        WsReturnDeviceList resourceList = getList(new WsRequestParam(0L, 1L, null, criterionList), contentFilter);
        // A null reply, a null list and an empty list all give null, so callers see each of them
        // as no match.
        if (resourceList == null || resourceList.getResourceList() == null || resourceList.getResourceList().isEmpty()) {
            return null;
        }
        // Only the first entry is used, whatever the list size. cast throws ClassCastException
        // when that device is not an instance of resourceClass; with Device.class it never fails.
        return resourceClass.cast(resourceList.getResourceList().get(0));
    }
}
