/*
 * Serves device groups as REST resources under /devicegroups: a paged list of groups, a single
 * group by id, and a paged list of the devices in a group, each as JSON. The descriptor getters
 * tell the REST provider SPI this provider's identity, resource name, class, relative URI and
 * version, and the web context path comes from the bundle's Web-ContextPath header. Each endpoint
 * fetches a listing service by type name, builds a query filter from paging, ordering and
 * criteria, and wraps each domain object in its web-service type. Any exception is logged and
 * rethrown as a WsRestException that carries the "device.management.error.device.notfound" message
 * code.
 */
package com.samsung.solution.app.devicemgt.central.web.rest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.devicemgt.Device;
import net.obsalio.solutionplatform.ws.v1.devicemgt.DeviceGroup;
import net.obsalio.solutionplatform.ws.v1.devicemgt.WsReturnDeviceGroupList;
import net.obsalio.solutionplatform.ws.v1.devicemgt.WsReturnDeviceList;
import net.obsalio.solutionplatform.ws.v1.utils.XoaWsListUtils;
import net.obsalio.spi.rest.IRestProviderSpiService;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

@Path("/devicegroups")
public class DeviceGroupRestProviderSpiServiceImpl implements IRestProviderSpiService {
	
	static final String RESOURCE_PATH = "/devicegroups";
	/**
	 * Resolves to "/rest/devicegroups" and is returned by getRelativeResourceUri.
	 */
	private static final String RELATIVE_RESOURCE_URL_PATH = "/rest" + RESOURCE_PATH;
	
	private BundleContext bundleContext;
	private LogService logService;
	private IListingManagerService listingManagerService;
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * @brief XOA Constructor
	 */
	public DeviceGroupRestProviderSpiServiceImpl(BundleContext bundleContext, LogService logService,
			IListingManagerService listingManagerService,
			IMessageCodeManagerService messageCodeManagerService) {
		this.bundleContext = bundleContext;
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Override
	public String getId() {
		return DeviceGroupRestProviderSpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		// report device groups and device group members via XOA REST style
		return "REST";
	}

	@Override
	public String getServiceClassName() {
		return IRestProviderSpiService.class.getName();
	}

	@Override
	public String getResourceName() {
		return "devicegroups";
	}

	@Override
	public String getResourceClassName() {
		return DeviceGroup.class.getName();
	}

	@Override
	public String getServiceCollectionName() {
		return "devicemgtsvc";
	}

	@Override
	public String getRelativeResourceUri() {
		return RELATIVE_RESOURCE_URL_PATH;
	}

	@Override
	public String getWebContextPath() {
		// Prefixes the header value with a slash, so a header of "app" gives "/app".
		return "/" + bundleContext.getBundle().getHeaders().get("Web-ContextPath");
	}

	@Override
	public String getVersion() {
		return "1";
	}

	@Override
	public Boolean isSignatureRequired(){
		return Boolean.TRUE;
	}
	
	@GET
	@Path("/{id}/devices")
	@Produces(MediaType.APPLICATION_JSON)
	public WsReturnDeviceList getDevicesByDeviceGroupId(
			@PathParam("id") String id,
			WsRequestParam requestParams) {

		List<Device> lRetList 		= new ArrayList<Device>();			
		List<ListingOrder> orders 	= null;
		
		// Ordering is converted only when the request supplies an order list; otherwise null
		// orders are passed to the query filter.
		if (requestParams.getOrderList() != null) {
			orders = XoaWsListUtils.convertToListingOrder(requestParams.getOrderList());			
		}
		
		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());

		try {
		    // The request's criteria are converted into restrictions for the device listing, and
		    // the group restriction below is added to this same list.
		    List<Object> lCriteria = XoaWsListUtils.getQueryCriteriaList(requestParams.getCriterionList(), listingService);
		    
		    IRestrictionFactory  restriction = listingService.getRestrictionFactory();
		    
		    // restrict the listing to devices that are members of the requested group
		    Long					groupResourceId = Long.parseLong(id);
		    IProperty<List<Long>> 	groupProperty = IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
		    // Matches devices whose GroupResourceIds property, a list of group ids, is compared
		    // with the single requested group id.
		    lCriteria.add(restriction.eq(groupProperty.getId(), groupResourceId));
			
		    // startIndex and maxResultSetSize are unboxed with intValue, so a missing value throws
		    // inside the try and also ends in the not-found error.
		    IQueryFilter 	filter = listingService.instanceQueryFilter(requestParams.getStartIndex().intValue(), requestParams.getMaxResultSetSize().intValue(), orders, lCriteria);			
	        List<IDevice> 	lIDevice = listingService.getListing(filter);		 				
 
			for (IDevice iDevice : lIDevice) {
				Device ds = new Device(iDevice);
				lRetList.add(ds);
			}			
		} catch (Exception ex) {
			// The stack trace is printed and also passed to the log service along with the group
			// id.
			ex.printStackTrace();
			logService.log(LogService.LOG_ERROR, " exception: " + ex.getMessage() + "Device Group Id = " + id, ex);

			IMessageCode message = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.management.error.device.notfound");
			throw new WsRestException(message);
		}

		// The count given is the size of this page only, so a page limit of 10 yields at most 10
		// even if the group holds more devices.
		return new WsReturnDeviceList(lRetList, (long) lRetList.size());
	}
	
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	public DeviceGroup getDeviceGroupById(@PathParam("id") String id) {
		DeviceGroup retDeviceGroup = null;
		try {
			IListingService<IDeviceGroup> listingService = listingManagerService
					.getService(IDeviceGroup.class.getName());

			// A missing listing service is turned into an exception so that it goes through the
			// same catch and error reply.
			if (listingService == null) {
				throw new RuntimeException("Can not get listing service for IDeviceGroup");
			}

			Long resourceId = Long.parseLong(id);

			List<ListingOrder> orderList = Collections.<ListingOrder> emptyList();
			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(restrictionFactory.eq("resourceId", resourceId));

			IQueryFilter queryFilter = null;
			// Requests a single row from index 0, with no ordering, matched on resourceId.
			queryFilter = listingService.instanceQueryFilter(0, 1, orderList, criteriaList);
			List<IDeviceGroup> lIDeviceGroup = listingService.getListing(queryFilter);

			// When no group matches, retDeviceGroup stays null and the endpoint returns null
			// instead of raising the not-found error.
			if (lIDeviceGroup != null && lIDeviceGroup.size() > 0) {
				IDeviceGroup deviceGroup = lIDeviceGroup.get(0);
				retDeviceGroup = new DeviceGroup(deviceGroup);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			logService.log(LogService.LOG_ERROR, " exception: " + ex.getMessage() + "Device Group Id = " + id, ex);

			IMessageCode message = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.management.error.device.notfound");
			throw new WsRestException(message);
		}

		return retDeviceGroup;
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public WsReturnDeviceGroupList getDeviceGroups(WsRequestParam requestParams) {
		
        List<DeviceGroup> 	lRetList 			= new ArrayList<DeviceGroup>();	
        List<IDeviceGroup> 	lIDeviceGroup 		= null;
        List<ListingOrder> 	orders 				= null;  
        
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());

		if (requestParams.getOrderList() != null) {
			orders = XoaWsListUtils.convertToListingOrder(requestParams.getOrderList());
		}		

		try {
		    List<Object> lCriteria 	= XoaWsListUtils.getQueryCriteriaList(requestParams.getCriterionList(), listingService);
			// Paging and ordering come straight from the request, with the same unboxing as the
			// device listing above.
			IQueryFilter 	filter 	= listingService.instanceQueryFilter(requestParams.getStartIndex().intValue(), requestParams.getMaxResultSetSize().intValue(), orders, lCriteria);			
	        lIDeviceGroup 			= listingService.getListing(filter);
	        
			for (IDeviceGroup iDeviceGroup : lIDeviceGroup) {
				DeviceGroup ds = new DeviceGroup(iDeviceGroup);
				lRetList.add(ds);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			logService.log(LogService.LOG_ERROR, " exception: " + ex.getMessage(), ex);

			IMessageCode message = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.management.error.device.notfound");
				
			throw new WsRestException(message);
		}
		
		// As with devices, the count is the number of groups in this page, not a count across all
		// pages.
		return new WsReturnDeviceGroupList(lRetList, (long) lRetList.size());
	}
}
