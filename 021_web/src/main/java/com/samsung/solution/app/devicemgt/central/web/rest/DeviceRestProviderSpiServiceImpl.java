/*
 * Serves device data as JSON under /devices: one device by id, a paged device listing, the groups
 * of a device and the trouble rows of a device. Each endpoint gets a listing service from the
 * listing manager by type name, builds a query filter from the request's start index, page size,
 * orders and criteria, and maps each platform result into a web-service object. Failures that an
 * endpoint catches are logged and rethrown as WsRestException with the same device-not-found
 * message code. The group lookup alone runs inside a transaction, through the template built in
 * the constructor, while the getters describe this provider through IRestProviderSpiService.
 */
package com.samsung.solution.app.devicemgt.central.web.rest;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.ws.v1.Criterion;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.devicemgt.Device;
import net.obsalio.solutionplatform.ws.v1.devicemgt.DeviceGroup;
import net.obsalio.solutionplatform.ws.v1.devicemgt.DeviceTrouble;
import net.obsalio.solutionplatform.ws.v1.devicemgt.WsReturnDeviceGroupList;
import net.obsalio.solutionplatform.ws.v1.devicemgt.WsReturnDeviceList;
import net.obsalio.solutionplatform.ws.v1.devicemgt.WsReturnDeviceTroubleList;
import net.obsalio.solutionplatform.ws.v1.utils.XoaWsListUtils;
import net.obsalio.spi.rest.IRestProviderSpiService;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

@Path("/devices")
public class DeviceRestProviderSpiServiceImpl implements IRestProviderSpiService {

    static final String RESOURCE_PATH = "/devices";
    /**
     * Returned by getRelativeResourceUri; it puts a "/rest" prefix before the resource path.
     */
    private static final String RELATIVE_RESOURCE_URL_PATH = "/rest/devices";

    /**
     * Read only by getWebContextPath, to reach the bundle's manifest headers.
     */
    private BundleContext bundleContext;

    private IListingManagerService listingManagerService;
    private IMessageCodeManagerService messageCodeManagerService;
    private LogService logService;
    /**
     * Used only by getDeviceGroupsByDeviceId, to run the group lookup and conversion as one
     * transactional unit.
     */
    private TransactionTemplate transactionOperations;

    public DeviceRestProviderSpiServiceImpl(BundleContext bundleContext,
                                            LogService logService,
                                            IListingManagerService listingManagerService,
                                            IMessageCodeManagerService messageCodeManagerService,
                                            PlatformTransactionManager transactionManager) {
        this.bundleContext = bundleContext;
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        // A TransactionTemplate with default settings uses REQUIRED propagation, so it joins a
        // running transaction or starts a new one.
        this.transactionOperations = new TransactionTemplate(transactionManager);
    }

    public String getId() {
        return DeviceRestProviderSpiServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return "REST";
    }

    public String getServiceClassName() {
        return IRestProviderSpiService.class.getName();
    }

    public String getResourceName() {
        return "devices";
    }

    public String getResourceClassName() {
        return Device.class.getName();
    }

    public String getServiceCollectionName() {
        return "devicemgtsvc";
    }

    public String getRelativeResourceUri() {
        return RELATIVE_RESOURCE_URL_PATH;
    }

    public String getWebContextPath() {
        // The leading slash is added here, so a Web-ContextPath header of "devicemgt" gives
        // "/devicemgt".
        return "/" + bundleContext.getBundle().getHeaders().get("Web-ContextPath");
    }

    public String getVersion() {
        return "1";
    }

    /**
     * Only reports the requirement to the SPI; no signature is checked in this class.
     */
    public Boolean isSignatureRequired() {
        return Boolean.TRUE;
    }


    /**
     * Looks the device up by its ResourceId property and wraps the result in a Device; any
     * exception from parsing, lookup or conversion becomes the not-found error.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{id}")
    public Device get(@PathParam("id") String id) {
        Device device = null;
        try {
            IListingService<IDevice> deviceListingService = listingManagerService
                    .getService(IDevice.class.getName());

            // A non-numeric id such as "abc" throws NumberFormatException here, which the catch
            // below reports as device not found.
            Long resourceId = Long.parseLong(id);

            IDevice iDevice = deviceListingService.getResourceById(IResourcePropertyIds.ResourceId.getId(), resourceId);
            device = new Device(iDevice);
            return device;
        } catch (Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceRestProviderServiceImpl(get): id_p: "
                    + id + " exception: " + e.getMessage(), e);
            IMessageCode messageCode =
                    messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal,
                            "device.management.error.device.notfound");
            // The caller sees only the message code; the original exception reaches the log alone.
            throw new WsRestException(messageCode);
        }
    }


    /**
     * @param requestParams
     * @return a list of WsReturnDeviceList
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public WsReturnDeviceList getAllDevices(WsRequestParam requestParams) {
        // Stays empty when the listing returns no rows, which gives an empty list with total 0.
        List<Device> deviceList = new ArrayList<Device>();
        IListingService<IDevice> deviceListingService = listingManagerService
                .getService(IDevice.class.getName());

        // Without an order list from the client, null is passed on and the listing service's own
        // ordering applies.
        List<ListingOrder> orders = null;
        if (requestParams.getOrderList() != null) {
            orders = XoaWsListUtils.convertToListingOrder(requestParams.getOrderList());
        }
        try {
            // Client criteria are translated against the device listing service, so their property
            // ids must belong to IDevice.
            List<Object> queryCriterias = XoaWsListUtils.getQueryCriteriaList(
                    requestParams.getCriterionList(), deviceListingService);
            // Start index and page size are unboxed here and must be non-null; a
            // NullPointerException is no ListingException and passes the catch below uncaught.
            IQueryFilter filter = deviceListingService.instanceQueryFilter(requestParams.getStartIndex().intValue(),
                    requestParams.getMaxResultSetSize().intValue(), orders, queryCriterias);
            List<IDevice> iDeviceList = deviceListingService.getListing(filter);
            for (IDevice iDevice : iDeviceList) {
                deviceList.add(new Device(iDevice));
            }
        } catch (ListingException e) {
            // Only ListingException is caught, so a failure in the Device constructor propagates
            // unchanged.
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceRestProviderSpiServiceImpl(POST), exception: " + e.getMessage(), e);
            IMessageCode messageCode =
                    messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal,
                            "device.management.error.device.notfound");
            throw new WsRestException(messageCode);
        }

        // The total is the size of this page, not of every match: a page of 5 devices reports 5,
        // however many devices match overall.
        return new WsReturnDeviceList(deviceList, (long) deviceList.size());
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{id}/devicegroups")
    public WsReturnDeviceGroupList getDeviceGroupsByDeviceId(@PathParam("id") final String id, final WsRequestParam requestParams) {

        // Final so the anonymous callback can fill it; it is filled inside the transaction and
        // read only after execute returns.
        final List<DeviceGroup> deviceGroupList = new ArrayList<>();

        try {
            // The template commits when the callback returns normally; a RuntimeException rolls
            // the transaction back and is rethrown, reaching the catch below.
            this.transactionOperations.execute(new TransactionCallbackWithoutResult() {
                protected void doInTransactionWithoutResult(TransactionStatus ts) {
                    // getDeviceGroups turns ListingException into RuntimeException, because this
                    // callback method may throw no checked exceptions.
                    Collection<IDeviceGroup> allGroups = getDeviceGroups(id, requestParams);
                    for (IDeviceGroup iDeviceGroup : allGroups) {
                        // Conversion runs before the transaction ends, so the group objects are
                        // read while it is still open.
                        deviceGroupList.add(new DeviceGroup(iDeviceGroup));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceRestProviderServiceImpl(get): id_p: "
                    + id + " exception: " + e.getMessage(), e);
            IMessageCode messageCode =
                    messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal,
                            "device.management.error.device.notfound");
            throw new WsRestException(messageCode);
        }

        // As with devices, the total counts only the groups on this page.
        WsReturnDeviceGroupList wsDeviceGroups = new WsReturnDeviceGroupList(deviceGroupList, (long) deviceGroupList.size());
        return wsDeviceGroups;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{id}/devicetroubles")
    public WsReturnDeviceTroubleList getDeviceTroubles(@PathParam("id") String id,
                                                       WsRequestParam requestParams) {

        // Any failure while listing is reported as a WsRestException.
        List<DeviceTrouble> deviceTroubleList = getDeviceTroubleList(id, requestParams);

        // The total is the number of trouble rows returned on this page.
        return new WsReturnDeviceTroubleList(deviceTroubleList, (long) deviceTroubleList.size());
    }

    /**
     * Lists the device's groups with the client's paging, ordering and criteria. The device is
     * loaded first, and the ids of its groups become an OR restriction added to the client
     * criteria. Example: a device in groups 7 and 9 with a client name criterion gives a query of
     * that criterion plus (ResourceId = 7 or ResourceId = 9).
     */
    private Collection<IDeviceGroup> getDeviceGroups(String deviceId, WsRequestParam requestParams) throws RuntimeException {

        Collection<IDeviceGroup> allGroups = new ArrayList<>();

        IListingService<IDeviceGroup> deviceGroupListingService = listingManagerService.getService(IDeviceGroup.class.getName());

        // Parsed outside the try, so a NumberFormatException leaves this method directly as a
        // runtime exception rather than wrapped.
        Long deviceResourceId = Long.parseLong(deviceId);
        List<Object> criteriaList = null;
        try {
            IListingService<IDevice> deviceListingService = listingManagerService.getService(IDevice.class.getName());

            IDevice device = deviceListingService.getResourceById(IResourcePropertyIds.ResourceId.getId(), deviceResourceId);

            // allGroups first holds the device's own groups and is replaced by the filtered
            // listing only at the end. A ListingException in between is rethrown as a runtime
            // exception, so the caller gets an error.
            allGroups = device.getAllGroups();
            criteriaList = XoaWsListUtils.getQueryCriteriaList(requestParams.getCriterionList(), deviceGroupListingService);

            //Restrict the query to the ids of all the device's groups, combined with OR.
            List<Criterion> innerCriterionList = new ArrayList<>();
            for (IDeviceGroup group : allGroups) {
                // Each group id is passed as a string tagged "long"; the criteria utility converts
                // it before the query runs.
                Criterion c = new Criterion("eq", IResourcePropertyIds.ResourceId.getId(), group.getResourceId().toString(), "long");
                innerCriterionList.add(c);
            }

            // The "or" criterion carries no property, value or type of its own, only the child
            // equalities.
            Criterion orCriterion = new Criterion("or", null, null, null, innerCriterionList);

            List<Criterion> orList = new ArrayList<>();
            orList.add(orCriterion);

            // The OR criterion goes through the same utility as the client criteria, so both lists
            // hold the same kind of query objects.
            List<Object> newCriteriaList = XoaWsListUtils.getQueryCriteriaList(orList, deviceGroupListingService);

            // addAll requires the list returned by getQueryCriteriaList to be mutable.
            criteriaList.addAll(newCriteriaList);

            List<ListingOrder> orders = null;
            if (requestParams.getOrderList() != null) {
                orders = XoaWsListUtils.convertToListingOrder(requestParams.getOrderList());
            }

            // Paging applies after the group-id restriction, so start index and page size count
            // only within this device's groups.
            IQueryFilter filter = deviceGroupListingService.instanceQueryFilter(requestParams.getStartIndex().intValue(),
                    requestParams.getMaxResultSetSize().intValue(), orders, criteriaList);

            // Replaces the device's full group collection with the filtered, paged listing result.
            allGroups = deviceGroupListingService.getListing(filter);

        } catch (ListingException e) {
            e.printStackTrace();
            // Wrapping in RuntimeException lets the exception cross the transaction callback,
            // which triggers a rollback there.
            throw new RuntimeException(e);
        }
        return allGroups;
    }

    /**
     * Lists trouble rows for one device through a device listing joined with trouble properties,
     * restricted to the device's id and to DateEnd equal to null, and converts each row into a
     * DeviceTrouble.
     */
    private List<DeviceTrouble> getDeviceTroubleList(String deviceId, WsRequestParam requestParams) {
        List<DeviceTrouble> wsDeviceTroubleList = new ArrayList<DeviceTrouble>();


        try {
            // Each property in this collection is requested from the listing manager together with
            // the device type, which shapes the rows of the joined listing.
            Collection<IProperty<?>> deviceProperties = new ArrayList<>();
            deviceProperties.add(IDeviceProperties.HostName);
            deviceProperties.add(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.DateBegin);
            deviceProperties.add(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.Code);
            deviceProperties.add(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.SeverityLevel);
            deviceProperties.add(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.DateEnd);
            deviceProperties.add(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.MarkerSupplyIndex);
            deviceProperties.add(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.MarkerColorantValue);
            // The device listing is joined with HostName and the trouble properties of the answer below
            // (not the description: its text is no description id), so each row is a generic
            // IResource carrying trouble properties rather than an IDevice.
            IListingService<IResource> joinedDeviceListingService = this.
                    listingManagerService.getService(IDevice.class.getName(), deviceProperties);
            // Inside the try, so a non-numeric id is reported by the catch below as an error.
            Long deviceResourceId = Long.parseLong(deviceId);


            // Restrictions come from the joined service so they can refer to the joined trouble
            // properties as well as device ones.
            IRestrictionFactory restrictionFactory = joinedDeviceListingService.getRestrictionFactory();

            // Client criteria are resolved against the joined service, so they may name trouble
            // properties such as Code or SeverityLevel.
            List<Object> criteriaList = XoaWsListUtils.getQueryCriteriaList(requestParams.getCriterionList(), joinedDeviceListingService);
            // These two restrictions are appended after the client's criteria and go into the same
            // filter, so a client cannot widen the result to other devices.
            criteriaList.add(restrictionFactory.eq(IResourcePropertyIds.ResourceId.getId(), deviceResourceId));
            // Compares DateEnd with null, selecting rows that have no end date set.
            criteriaList.add(restrictionFactory.eq(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.DateEnd.getId(), null));

            List<ListingOrder> orderList = null;
            if (requestParams.getOrderList() != null) {
                orderList = XoaWsListUtils.convertToListingOrder(requestParams.getOrderList());
            }

            IQueryFilter queryFilter = joinedDeviceListingService.instanceQueryFilter(requestParams.getStartIndex()
                    .intValue(), requestParams.getMaxResultSetSize().intValue(), orderList, criteriaList);
            // Start index and page size count joined rows, so a page of 10 holds at most 10
            // trouble rows.
            List<IResource> platformDeviceTroublelist = joinedDeviceListingService.getListing(queryFilter);

            // Each cast must match the stored property type. A ClassCastException, or a null
            // severity reaching toString, ends the loop in the catch below, which reports an
            // error.
            for (IResource model : platformDeviceTroublelist) {
                // The device id comes from the parsed request id, not from the row, so every entry
                // carries the requested device id.
                DeviceTrouble wsDeviceTrouble =
                        new DeviceTrouble(model.getPropertyValue(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.ResourceId) //Trouble Id
                                , deviceResourceId //Device Id
                                , model.getManagedDomainResourceId() //org Id
                                , model.getPropertyValue(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.Code) //code
                                , (Integer) model.getPropertyValue((IProperty<?>) com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.Description) //description
                                , model.getPropertyValue(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.SeverityLevel).toString() //severity
                                , model.getPropertyValue(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.DateBegin) //dateBegin
                                , model.getPropertyValue(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.DateEnd) //dateEnd
                                , java.util.Objects.toString(model.getPropertyValue((IProperty<?>) com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.MarkerSupplyIndex), null) //markerSupplyIndex (stored as a number)
                                , model.getPropertyValue(com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble.MarkerColorantValue) //markerColorantValue
                        );
                // Entries keep the order of the listing rows, so the client's order list decides
                // their order.
                wsDeviceTroubleList.add(wsDeviceTrouble);
            }
        } catch (Exception e) {
            // Catching Exception here also covers parse failures and conversion errors from the
            // loop above.
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "DeviceRestProviderServiceImpl(getDeviceTroubles): id_p: "
                    + deviceId + " exception: " + e.getMessage(), e);
            IMessageCode messageCode =
                    messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal,
                            "device.management.error.device.notfound");
            // Every failure gets the not-found code, whatever its cause.
            throw new WsRestException(messageCode);
        }
        // An empty list is returned when the device has no matching rows, and getDeviceTroubles
        // then reports total 0.
        return wsDeviceTroubleList;
    }
}
