/*
 * Lists devices whose availability is BLOCKED for a UI table, collects their ids, and unblocks
 * them. getBlockedDeviceList parses the settings map into DeviceListSettings and gets a device
 * listing service that loads only the requested columns. It then applies shared restrictions
 * (managed domain, BLOCKED availability, optional text search) and an optional sort, fetches one
 * page plus the total match count, and flattens each device into a map. loadIds applies the same
 * restrictions but walks an iterator to return the matching resource ids. unblockDevices hands
 * each distinct id to the device manager.
 */
package com.samsung.solution.app.devicemgt.central.web.blockeddevices;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public class BlockedDeviceListManagementService implements IBlockedDeviceListManagementService {

    private IListingManagerService listingManagerService;
    
    private IDeviceManager deviceRepository;
   
    public BlockedDeviceListManagementService(IListingManagerService listingManagerService, IDeviceManager deviceRepository) {
        this.listingManagerService = listingManagerService;
        this.deviceRepository = deviceRepository;
    }
    
    /**
     * With no columns requested, no query runs and an empty list with total 0 is returned.
     */
    @Override
    public ListWithTotal<Map<String, Object>> getBlockedDeviceList(Map<String, Object> settings) throws ListingException {
        DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);
        Collection<String> columns = deviceListSettings.getColumns();
        if (columns != null && columns.size() != 0) {
        
            Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
            for (String column : columns) {
                // Each column name becomes a property, and this same set both limits what is
                // loaded and names the keys of each row map.
                propertiesToLoad.add(new PropertyImpl(column));
            }
            
            IListingService<IResource> listingService = this.listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);
            int pageSize = deviceListSettings.getPageSize();
            // Page numbers start at 1: page 3 with a page size of 25 gives an offset of 50.
            int from = (deviceListSettings.getPageNumber() - 1) * pageSize;
            
            List<Object> restrictions = prepareDeviceListRestrictions(listingService, deviceListSettings);
            List<ListingOrder> orderList = prepareDeviceListOrdering(deviceListSettings);
            
            IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);
            
            List<IResource> devices = listingService.getListing(queryFilter);
            // Counted with the same filter, so the total covers every match, not just this page.
            long total = listingService.getTotal(queryFilter);
            
            List<Map<String, Object>> uiDevices = new ArrayList<Map<String, Object>>();
            for (IResource device : devices) {
                Map<String, Object> uiDevice = new HashMap<String, Object>();
                // Column values are put after "id", so a requested column named "id" replaces the
                // resource id in the row.
                uiDevice.put("id", device.getResourceId());
                for (IProperty<?> prop : propertiesToLoad) {
                    uiDevice.put(prop.getId(), device.getPropertyValue(prop));
                }
                uiDevices.add(uiDevice);
            }
    
            return new ListWithTotal<Map<String, Object>>(uiDevices, total);
        }
        else {
            return new ListWithTotal<Map<String, Object>>(Collections.<Map<String, Object>>emptyList(), 0L);
        }
    }    

    /**
     * Shared by the paged listing and loadIds, so both see the same device set.
     */
    List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService, DeviceListSettings deviceListSettings) throws ListingException {
        List<Object> restrictions = new ArrayList<Object>(); 
        IRestrictionFactory rf = listingService.getRestrictionFactory();

        // Converting through toString accepts the domain id as a number or a numeric string; a
        // non-numeric value throws NumberFormatException.
        Long managedDomainId = deviceListSettings.getManagedDomainResourceId() == null ? null : Long.valueOf(deviceListSettings.getManagedDomainResourceId().toString());
        if (managedDomainId != null) {
            restrictions.add(listingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }
        
        // Added unconditionally, so only blocked devices are ever returned.
        restrictions.add(listingService.getRestrictionFactory().eq(IDeviceManager.deviceAvailabilityProperty.getId(), IDeviceManager.Availability.BLOCKED));
        
        if (deviceListSettings.getSearch() != null) {
            // Wrapping the term in % turns ilike into a case-insensitive substring match: "lab"
            // matches a host name of "Lab-Printer-2".
            String search = "%"+deviceListSettings.getSearch()+"%";
            // A device matches if any one of host name, IP address, model name, serial number,
            // location or contact contains the term.
            restrictions.add(rf.or(rf.or(
                                 rf.or(
                                     rf.ilike(IDeviceProperties.HostName.getId(), search),
                                     rf.ilike(IDeviceProperties.IpAddress.getId(), search))
                            ,    rf.or(rf.ilike(IDeviceProperties.ModelName.getId(), search),
                                    rf.ilike(IDeviceProperties.SerialNumber.getId(), search))), 
                            rf.or(rf.ilike(IDeviceProperties.Location.getId(), search),
                                  rf.ilike(IDeviceProperties.Contact.getId(), search))));
        }
        
        return restrictions;
    }

    /**
     * Returns null rather than an empty list when no sort field is set.
     */
    static List<ListingOrder> prepareDeviceListOrdering(DeviceListSettings deviceListSettings) {
        List<ListingOrder> orderList = null;
        if (deviceListSettings.getSortFieldName() != null) {
            orderList = new ArrayList<ListingOrder>();
            // The ListingOrder flag is the inverse of the descending setting, so it marks
            // ascending order.
            orderList.add(new ListingOrder(deviceListSettings.getSortFieldName(), 
                                           !deviceListSettings.isSortFieldDescending()));
        }
        return orderList;
    }    
    
    public void unblockDevices(Collection<Integer> deviceIds) throws NumberFormatException, DeviceManagementException {
        // Copying into a set unblocks each device once even if its id is repeated; a null id
        // throws NullPointerException on unboxing.
        Set<Integer> ids = new HashSet<Integer>(deviceIds);
        
        for (Integer deviceId : ids) {
            deviceRepository.unblockDevice((long) deviceId.intValue());
        }
    }
    
    /**
     * Maps five UI column keys to their device properties.
     */
    private static Map<String, IProperty<?>> columnNames = new HashMap<String, IProperty<?>>();
    static {
        columnNames.put("status", IDeviceProperties.Status);
        columnNames.put("modelName", IDeviceProperties.ModelName);
        columnNames.put("serialNumber", IDeviceProperties.SerialNumber);
        columnNames.put("macAddress", IDeviceProperties.MacAddress);
        columnNames.put("ipAddress", IDeviceProperties.IpAddress);
    }
    
    
    @Override
    public List<Long> loadIds(Map<String, Object> settings) throws ListingException {
        DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);
        IListingService<IResource> listingService = this.listingManagerService.getService(IDevice.class.getName());
        List<Object> restrictions = prepareDeviceListRestrictions(listingService, deviceListSettings);
        // Only the criteria and order of this filter are passed to getIterator; every device the
        // iterator yields is collected.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null,restrictions);
        Iterator<IResource> devices = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
        List<Long> deviceIds = new ArrayList<Long>();        
        while (devices.hasNext()) {
            deviceIds.add(devices.next().getResourceId());
        }
        return deviceIds;        
    }        
}
