/*
 * Returns the counter table of one device as a list of plain-text transfer objects. The device is
 * looked up by resource id through the generic listing service. Each marker counter unit in its
 * counters-table property becomes one DeviceCounterDTO, in the same order.
 */
package com.samsung.solution.app.devicemgt.central.web.deviceusageinfo;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Device Usage Information web service implementation
 *
 */
public class DeviceUsageInfoService implements IDeviceUsageInfoService{

	/**
	 * Supplies the device listing service; set once by the constructor and used on every lookup.
	 */
	private IListingManagerService listingManagerService;
	
    public DeviceUsageInfoService(IListingManagerService listingManagerService) {
    	this.listingManagerService = listingManagerService;
	}	
	     	    
	/**
	 * SUPPORTS joins the caller's transaction if there is one and otherwise runs without a
	 * transaction.
	 */
	@Transactional(propagation = Propagation.SUPPORTS)
    public List<DeviceCounterDTO> getDeviceUsageInfo(Long deviceId) throws ListingException {
		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
		List<Object> restrictions = new ArrayList<Object>();
		// The only restriction: the resourceId property must equal deviceId.
		restrictions.add(listingService.getRestrictionFactory().eq("resourceId", deviceId));
		// Starts at row 0, returns at most 10 rows and applies no ordering; only the first
		// returned device is read below.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 10, null, restrictions);		
		List<IDevice> devices = listingService.getListing(queryFilter);
		
		List<DeviceCounterDTO> resultList = new ArrayList<DeviceCounterDTO>();
		// When no device matches, the result is an empty list, not an exception.
		if (devices.size() > 0) {
			List<IMarkerCounterUnit> counters = devices.get(0).getPropertyValue(IDeviceProperties.CountersTable);
			
			for (IMarkerCounterUnit counter : counters) {
				DeviceCounterDTO counterDTO = new DeviceCounterDTO();
				// Every field is turned into text with toString, so each counter must have all
				// five values set.
				counterDTO.setJobType(counter.getJobType().toString());
				counterDTO.setJobColor(counter.getColor().toString());
				counterDTO.setJobUnit(counter.getUnit().toString());
				counterDTO.setJobMediaSize(counter.getMediaSize().toString());
				counterDTO.setJobValue(counter.getValue().toString());				
				resultList.add(counterDTO);
			}
		}		
		
		return resultList;
	}

}
