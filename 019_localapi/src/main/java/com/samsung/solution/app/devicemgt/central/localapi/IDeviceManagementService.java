package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDeleteVetoDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDetailDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceGroupInfo;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.model.SimpleGroup;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.columns.ColumnModel;
import net.obsalio.solutionplatform.listing.ListWithTotal;

/**
 * The Interface IDeviceManagementService.
 */
public interface IDeviceManagementService {

    /**
     * Get list of devices.
     * 
     * @param data
     *            the data
     * @return the device list
     */
    public ListWithTotal<Map<String, Object>> getDeviceList(Map<String, Object> data) throws Exception;

    /**
     * Get detail info of the device.
     * 
     * @param devId
     *            device Id
     * @return DeviceDetailDTO filled with a device info
     */
    public DeviceDetailDTO getDeviceDetail(Long devId) throws AbstractBaseException;

    /**
     * Get groups.
     * 
     * @param domainId the domain id
     * @return the groups collection
     */
    public List<SimpleGroup> getGroups(Long domainId) throws Exception;

    /**
     * Delete devices.
     * 
     * @param ids the device ids.
     * @param force flag
     * @return the delete devices and reason
     * @throws Exception the exception
     */
    public Collection<DeviceDeleteVetoDTO> deleteDevices(Long[] ids, boolean force) throws Exception;

    /**
     * Get root group.
     *
     * @param domainId - domain id
     * @return the root group
     * @throws Exception the exception
     */
    public SimpleGroup getRootGroup(Long domainId) throws Exception;

    /**
     * Creates the group.
     * 
     * @param data
     *            the data
     * @throws Exception
     *             the exception
     */
    public void createGroup(Map<String, Object> data) throws Exception;
    
    /**
     * Save group.
     * 
     * @param data
     *            the data
     * @throws Exception
     *             the exception
     */
    public void saveGroup(Map<String, Object> data) throws Exception;

    /**
     * Removes the group.
     * 
     * @param id
     *            the id
     * @throws Exception
     *             the exception
     */
    public void removeGroup(Long id) throws Exception;
    
    /**
     * Move devices.
     * 
     * @param ids the ids
     * @param id the id
     * @throws Exception the exception
     */
    public void moveDevices(Long[] ids, Long id) throws Exception;

    /**
     * Gets the group info.
     * 
     * @param id the id
     * @return the group info
     * @throws Exception the exception
     */
    public DeviceGroupInfo getGroupInfo(Long id) throws Exception;
        
    /**
     * Gets the root v groups.
     * 
     * @param domainId the domain id
     * @return the root v groups
     * @throws Exception the exception
     */
    public List<SimpleGroup> getRootVGroups(final Long domainId) throws Exception;    
    
    /**
     * Creates the v group.
     * 
     * @param data the data
     * @throws Exception the exception
     */
    public void createVGroup(Map<String, Object> data) throws Exception;
    
    /**
     * Gets the v groups.
     * 
     * @param id the id
     * @return the v groups
     * @throws Exception the exception
     */
    public List<SimpleGroup> getVGroups(Long id) throws Exception;

    /**
     * Save v group.
     * 
     * @param data the data
     * @throws Exception the exception
     */
    public void saveVGroup(Map<String, Object> data) throws Exception;
    
    /**
     * Add Device to Site
     * 
     * @param bean
     *            the bean
     * @throws Exception
     *             the exception
     */
    public void addDevice(DeviceConnectionSettingsDto bean) throws Exception;

    /**
     * Loads the group by id.
     * 
     * @param id
     *            the id
     * @return the group
     * @throws Exception
     *             the exception
     */
    public Object loadGroupById(Long id) throws Exception;

    /**
     * Store default dev conn.
     * 
     * @param bean
     *            the bean
     */
    public void rewriteDefaultConnectionSettings(DeviceConnectionSettingsDto bean);
    
    /**
     * Get default dev conn.
     * 
     * @param domainId the managed domain id
     * @return the default device connection settings
     */
    public DeviceConnectionSettingsDto loadDefaultConnectionSettings(Long domainId);
    
    /**
     * Gets the device connection settings.
     * 
     * @param id the id
     * @return the device connection settings
     */
    public DeviceConnectionSettingsDto loadDeviceConnectionSettings(Long id) throws ListingException;
    
    /**
     * Gets the device connection settings with default info.
     * 
     * @param id the id
     * @return the device connection settings with default info
     * @throws AbstractBaseException the base exception
     */
    public DeviceConnectionSettingsDto[] loadDeviceConnectionSettingsWithDefaults(Long id) throws AbstractBaseException;
        
    /**
     * Save connection settings for device.
     * 
     * @param ids the ids
     * @param bean the bean
     * @throws ListingException the listing exception
     * @throws DeviceManagementException the device management exception
     */
    public void saveConnectionSettingsForDevice(Long[] ids, DeviceConnectionSettingsDto bean)  throws ListingException, DeviceManagementException;
            
    /**
     * Gets the columns.
     * 
     * @return the columns
     */
    public ColumnModel getColumns();

    /**
     * Add the custom filter.
     * 
     * @param deviceGroupId the id
     * @param filterData the filter data
     * @throws CustomFilterException the custom filter exception
     */
    public void addCustomFilter(Long deviceGroupId, Map<String, Object> filterData)  throws CustomFilterException;
    
    /**
     * Update the custom filter.
     * 
     * @param filterData the filter data
     * @throws CustomFilterException the custom filter exception
     */
    public void updateCustomFilter(Map<String, Object> filterData)  throws CustomFilterException;
    
    /**
     * Delete the custom filter.
     * 
     * @param id the id
     * @throws CustomFilterException the custom filter exception
     */
    public void deleteCustomFilter(Long id)  throws CustomFilterException;
    
    /**
     * Get the custom filters.
     * 
     * @param deviceGroupId the id
     * @return the custom filters collection
     * @throws DeviceManagementException the device management exception
     */
    public List<CustomFilterDto> getCustomFilters(Long deviceGroupId)  throws DeviceManagementException;
    
    /**
     * Load all Ids of device.
     * 
     * @param data
     *            the data
     * @return the List
     */
    public List<Long> loadIds(final Map<String, Object> data) throws ListingException;

    /**
     * Gets device updateInfo based on data passed.
     * @param domainId domain id
     * @param fromDate starting date  
     * @param toDate ending date
     * @return list with results
     */
    List<Map<String, Object>> getDeviceUsageSummary(Long domainId, Long fromDate, Long toDate) throws DeviceManagementException;

    /**
     * Retrieve list of site managers for specified managed domain.
     */
    public List<String> getSiteManagersForManagedDomain(Long domainId) throws Exception;

    /**
     * Prepares the restrictions for the device list.
     *
     * @param settings the device list settings
     * @param listingService the listing service
     * @return the restrictions
     * @throws ListingException the listing exception
     */
    public List<Object> prepareDeviceListRestrictions(DeviceListSettings settings, IListingService<IResource> listingService)
            throws ListingException;
    
    /**
     * Gets the ids of the devices to update.
     */
    public Collection<Long> getUpdateDeviceIds(Collection<Long> devIds) throws ListingException;
}
