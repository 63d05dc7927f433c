/*
 * Lists one page of the devices in a device group that have file storage enabled, optionally
 * narrowed by a text search and a status filter, and returns them with a total count.
 * getDeviceList builds restrictions from DeviceListSettings, runs them through the listing service
 * registered for IDevice and converts each resource to a DeviceDTO. loadIds reuses it to collect
 * only the ids. A null settings object and listing failures both surface as a
 * FileStorageMessageException built from a message code.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceListSettings;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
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
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Concrete implementation for the IFileStorageDeviceListService interface
 * 
 */
public class FileStorageDeviceListService implements IFileStorageDeviceListService {

	/**
	 * Only read by initialized(); no other method here logs through it.
	 */
	protected LogService logService;
	/**
	 * Source of the device listing service, looked up again on every getDeviceList call.
	 */
	private IListingManagerService listingManagerService;
	/**
	 * Creates the message codes carried by each thrown FileStorageMessageException.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Prints a line to standard output telling whether a LogService was supplied to the
	 * constructor.
	 */
	public void initialized() {
		if (logService != null) {
			System.out.println("================================================ \u00a2\u00be FileStorageDeviceListService Start");
		} else {
			System.out.println("================================================ \u00a2\u00bd FileStorageDeviceListService Null");
		}
	}

	public FileStorageDeviceListService(LogService logService, IListingManagerService listingManagerService,
			IMessageCodeManagerService messageCodeManagerService) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * @see com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.IFileStorageDeviceListService#getDeviceList(com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceListSettings)
	 */
	@Transactional(readOnly = true)
	@Override
	public ListWithTotal<DeviceDTO> getDeviceList(DeviceListSettings deviceListSettings) throws FileStorageMessageException {

		// A null settings object is rejected with an IllegalArgument code before any listing call
		// is made.
		if (deviceListSettings == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Severe,
					"filestoragemgt.invalid.parameter");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.IllegalArgument, messageCode.getMessageFormat().format(null));
		}

		List<DeviceDTO> uiDevices = new ArrayList<DeviceDTO>();
		long total = 0;

		try {
			// get service
			IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName());

			IRestrictionFactory rf = listingService.getRestrictionFactory();

			final int pageSize = deviceListSettings.getPageSize();
			// Page numbers start at 1: page 3 with a page size of 20 gives from = 40, the offset
			// of the first row.
			final int from = (deviceListSettings.getPageNumber() - 1) * pageSize;
			final List<Object> restrictions = new ArrayList<Object>();

			// Chooses which group property must equal the requested group id: AllGroupResourceIds
			// when subgroups are included, GroupResourceIds otherwise.
			IProperty<List<Long>> groupProperty = deviceListSettings.isShowDevicesFromSubgroups() ? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
			restrictions.add(listingService.getRestrictionFactory().eq(groupProperty.getId(), deviceListSettings.getDeviceGroupId()));

			if (deviceListSettings.getSearch() != null) {
				// The % wildcards on both sides let the like match the trimmed text anywhere in a
				// value, so "abc" becomes "%abc%".
				String search = "%" + deviceListSettings.getSearch().trim() + "%";

				// A device matches when its host name, IP address, model name or serial number
				// contains the text.
				restrictions.add(		
						rf.or(
								rf.or(
										rf.like(IDeviceProperties.HostName.getId(), search), 
										rf.like(IDeviceProperties.IpAddress.getId(), search)
										),
										rf.or(
												listingService.getRestrictionFactory().like(IDeviceProperties.ModelName.getId(),	search), 
												listingService.getRestrictionFactory().like(IDeviceProperties.SerialNumber.getId(),	search)
												)));
			}

			// A null or "All" filter adds no restriction, and so does any value other than the
			// four handled below.
			if (deviceListSettings.getDeviceFilter() != null && !"All".equals(deviceListSettings.getDeviceFilter())) {
				if ("Disconnected".equals(deviceListSettings.getDeviceFilter())) {
					restrictions.add(
							rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Disconnected)
							);
				} else if ("Normal".equals(deviceListSettings.getDeviceFilter())) {
					// Normal means an active connection with status Running or Testing.
					restrictions.add(
							rf.and(
									rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active), 
									rf.or(
											rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Running), 
											rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Testing)
											)
									)
							);
				} else if ("Warning".equals(deviceListSettings.getDeviceFilter())) {
					restrictions.add(
							rf.and(
									rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active), 
									rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Warning)
									)
							);
				} else if ("Error".equals(deviceListSettings.getDeviceFilter())) {
					// Error means an active connection with status Down.
					restrictions.add(
							rf.and(
									rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active), 
									rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Down)
									)
							);
				} 
			}
			
			// Added on every query, so devices without file storage enabled never appear in the
			// result.
			restrictions.add(
					listingService.getRestrictionFactory().eq(IDeviceServiceProperties.EnableDeviceFileStorage.getId(), EnabledEnum.Enable)
					);
			
			// Stays null when no sort field is given.
			List<ListingOrder> orderList = null;
			if (deviceListSettings.getSortFieldName() != null) {
				orderList = new ArrayList<ListingOrder>();
				// The second argument is the negated descending flag, so a descending sort passes
				// false.
				orderList.add(new ListingOrder(deviceListSettings.getSortFieldName(), !deviceListSettings.isSortFieldDescending()));
			}
			
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);

			List<IResource> devices = listingService.getListing(queryFilter);
			// The page and the total are both queried with the same filter object.
			total = listingService.getTotal(queryFilter);
			
			for (IResource device : devices) {
				DeviceDTO rtn = DeviceDTO.createFrom(device);

				// Resources whose DTO has no id are dropped, so the returned list can be shorter
				// than the page while total is kept as the listing service reported it.
				if(rtn.getId() != null) {
					uiDevices.add(rtn);
				}
			}

		} catch (ListingException e) {
			// A ListingException becomes an Unknown-coded FileStorageMessageException that keeps
			// the original as its cause.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}

		return new ListWithTotal<DeviceDTO>(uiDevices, total);
	}

	
	@Transactional(readOnly=true)
	@Override
	public List<Long> loadIds(DeviceListSettings deviceListSettings) throws FileStorageMessageException {
		List<Long> ids = new ArrayList<Long>();
		ListWithTotal<DeviceDTO> lists = getDeviceList(deviceListSettings);
		
		if(lists != null) {
			for(DeviceDTO list : lists.getList()) {
				ids.add(list.getId());
			}
		}
		
		return ids;
	} 
}
