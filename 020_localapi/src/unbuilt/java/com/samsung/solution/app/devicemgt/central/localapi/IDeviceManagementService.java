/*
 * Declares the service-level entry points for device lists and details, device and virtual groups,
 * connection settings, custom filters, usage summaries, and site-manager moves and deletions. Many
 * requests arrive as Map<String, Object> filters or Long id arrays and come back as DTOs, maps or
 * ListWithTotal rows. Several methods have overloads that add managed domain ids, a target group,
 * usage device types or a custom filter. Declared exceptions range from DeviceManagementException
 * and ListingException up to AbstractBaseException and plain Exception.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsWithDefaultsDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDeleteVetoDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDetailDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.model.DevicesSiteManagerProblemDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.SimpleGroup;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.columns.ColumnModel;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.solutionplatform.model.DeviceGroupInfo;

public interface IDeviceManagementService {

    /**
     * Takes its criteria as a string-keyed map and returns each device row as a map, together with
     * a total from ListWithTotal.
     */
    ListWithTotal<Map<String, Object>> getDeviceList(Map<String, Object> filter_p) throws AbstractBaseException;

    DeviceDetailDTO getDeviceDetail(Long deviceId_p) throws AbstractBaseException;

    List<SimpleGroup> getGroups(Long groupId_p) throws Exception;

    /**
     * Works like the one-argument form but also takes managed domain ids as a List<Number>, so
     * callers may pass Integer or Long values.
     */
    List<SimpleGroup> getGroups(Long groupId_p, List<Number> managedDomainIds_p) throws Exception;

    /**
     * Takes the ids as a Long array along with a flag for tracking deletion, and returns any
     * refusals as DeviceDeleteVetoDTO objects.
     */
    Collection<DeviceDeleteVetoDTO> deleteDevices(Long[] deviceIds_p, boolean trackDeletion_p) throws Exception;

    /**
     * Returns a list, while the next method returns a single root group for the same List<Number>
     * of domain ids.
     */
    List<SimpleGroup> getCrossMdVRootGroup(List<Number> managedDomainIds_p) throws Exception;

    SimpleGroup getCrossMdRootGroup(List<Number> managedDomainIds_p) throws Exception;

    /**
     * Takes one managed domain id, where the two methods above accept several.
     */
    SimpleGroup getRootGroup(Long managedDomainId_p) throws Exception;

    /**
     * createGroup and saveGroup both read their input from a string-keyed map, so the keys they
     * expect are not fixed by any type here.
     */
    void createGroup(Map<String, Object> filter_p) throws Exception;

    void saveGroup(Map<String, Object> filter_p) throws Exception;

    void removeGroup(Long deviceGroupId_p) throws Exception;

    void moveDevices(Long[] deviceIds_p, Long targetGroupId_p) throws Exception;

    DeviceGroupInfo getGroupInfo(Long deviceGroupId_p) throws Exception;

    /**
     * virtual group methods
     */

    List<SimpleGroup> getRootVGroups(Long groupId_p) throws Exception;

    void createVGroup(Map<String, Object> filter_p) throws Exception;

    List<SimpleGroup> getVGroups(Long groupId_p) throws Exception;

    void saveVGroup(Map<String, Object> filter_p) throws Exception;

    void addDevice(DeviceConnectionSettingsDto deviceConnectionSettingsDto_p) throws Exception;

    /**
     * This addDevice overload also names the group to add the device to.
     */
    void addDevice(DeviceConnectionSettingsDto deviceConnectionSettingsDto_p, Long groupId_p) throws Exception;

    /**
     * Returns Object, so callers must cast the result.
     */
    Object loadGroupById(Long managedDomainId_p) throws Exception;

    void rewriteDefaultConnectionSettings(DeviceConnectionSettingsDto connectionSettingsDto_p);

    /**
     * Looks the settings up by managed domain id, while rewriteDefaultConnectionSettings above
     * takes only the DTO.
     */
    DeviceConnectionSettingsDto loadDefaultConnectionSettings(Long managedDomainId_p);

    DeviceConnectionSettingsDto loadDeviceConnectionSettings(Long deviceId_p) throws ListingException;

    /**
     * Takes several device ids plus one managed domain id, and declares AbstractBaseException
     * rather than the narrower exceptions of the methods around it.
     */
    DeviceConnectionSettingsWithDefaultsDto loadDeviceConnectionSettingsWithDefaults(Long[] deviceIds_p, Long managedDomainId_p)
            throws AbstractBaseException;

    /**
     * Takes one settings DTO for a whole array of device ids.
     */
    void saveConnectionSettingsForDevice(Long[] deviceIds_p, DeviceConnectionSettingsDto connectionSettingsUpdateDto_p)
            throws ListingException, DeviceManagementException;

    ColumnModel getColumns();


    /**
     * Adding a filter needs the owner's user id as a separate argument, while updating and
     * deleting work from the DTO or the filter id alone.
     */
    void addCustomFilter(Long userId_p, CustomFilterDto filter_p) throws CustomFilterException;

    void updateCustomFilter(CustomFilterDto filter_p) throws CustomFilterException;

    void deleteCustomFilter(Long filterId_p) throws CustomFilterException;

    /**
     * Lists a user's filters as DTOs; getCustomFilterObject further down returns the CustomFilter
     * model instead.
     */
    List<CustomFilterDto> getCustomFilters(Long userId_p) throws DeviceManagementException;

    /**
     * Takes the same kind of map filter as getDeviceList but returns only Long ids.
     */
    List<Long> loadIds(Map<String, Object> filter_p) throws AbstractBaseException;

    /**
     * Takes the user id, managed domain ids, an isRoot flag and begin and end values as Long, and
     * returns each summary entry as a string-keyed map.
     */
    List<Map<String, Object>> getDeviceUsageSummary(Long userId_p, List<Number> managedDomainIds_p, boolean isRoot_p, Long begin_p, Long end_p) throws AbstractBaseException;

    List<Map<String, Object>> getSiteManagersForManagedDomain(Long managedDomainId_p) throws Exception;

    /**
     * This is the first of three overloads. The later ones add a set of device types for usage
     * data, then a CustomFilter, and all three return the restrictions as a List<Object>.
     */
    List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings_p, IListingService<IResource> listingService_p)
            throws AbstractBaseException;

    Collection<Long> getUpdateDeviceIds(Collection<Long> deviceIds_p) throws ListingException;

    List<PropertyFilterDto> getPropertyFilters();

    CustomFilterDto getCustomFilter(Long customFilterId_p) throws AbstractBaseException;

    CustomFilter getCustomFilterObject(Long customFilterId_p) throws AbstractBaseException;

    void assignDevicesToSiteManager(Long[] deviceIds_p, String siteManagerIdentifier_p) throws DeviceManagementException;

    /**
     * The bulk operations from here on take primitive long domain ids, so they cannot receive
     * null, while site managers are identified by String.
     */
    void deleteAllDevice(long managedDomainId_p) throws DeviceManagementException;

    void deleteAllDevicesFromSiteManager(long managedDomainId_p, String siteManagerIdentifier_p) throws DeviceManagementException;

    void moveAllDeviceToManagedDomain(long sourceManagedDomainId_p, long targetManagedDomainId_p, String targetGroupPath_p)
            throws DeviceManagementException;

    void assignAllDeviceToSiteManager(long destinationManagedDomainId_p, String destinationGroupPath_p, String siteManagerIdentifier_p)
            throws DeviceManagementException;

    /**
     * Returns a DevicesSiteManagerProblemDTO for the given device ids and target managed domain,
     * and also declares ListingException.
     */
    DevicesSiteManagerProblemDTO checkDestinationDomainSiteManagers(Long[] deviceIds_p, Long targetManagedDomainId_p)
            throws DeviceManagementException, ListingException;

    List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings_p, IListingService<IResource> listingService_p,
            Set<String> deviceTypesForUsageData_p) throws AbstractBaseException;

    List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings_p, IListingService<IResource> listingService_p,
            Set<String> deviceTypesForUsageData_p, CustomFilter customFilter_p) throws AbstractBaseException;

    /**
     * Takes a list of site-manager identifier strings, unlike deleteAllDevicesFromSiteManager,
     * which takes one identifier and a domain id.
     */
    void deleteAllDevicesFromSiteManagers(List<String> sityManagerIdentifier_p) throws DeviceManagementException;

}
