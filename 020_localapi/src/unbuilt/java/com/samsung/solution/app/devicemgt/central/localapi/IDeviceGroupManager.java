/*
 * Declares the operations that build and maintain device groups: creating plain, virtual and model
 * groups, placing devices in them, moving, renaming and deleting them, and refreshing groups tied
 * to site managers. Fourteen of the sixteen methods declare DeviceManagementException, and five of
 * those also declare ListingException.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.listing.ListingException;

public interface IDeviceGroupManager {

    IDeviceGroup createDeviceGroup(String groupName_p, String groupDescription_p, IDeviceGroup parentDeviceGroup_p)
            throws DeviceManagementException;

    /**
     * A virtual group is described by a list of Condition objects plus a dynamic flag. Unlike a
     * plain group, creating one also declares ListingException.
     */
    IDeviceGroup createVirtualDeviceGroup(String groupName_p, String groupDescription_p, IDeviceGroup parentDeviceGroup_p, boolean dynamic_p,
            List<Condition> conditions_p) throws DeviceManagementException, ListingException;

    /**
     * Identifies the group by its Long id instead of an IDeviceGroup, and takes the name,
     * description, flag and conditions all at once.
     */
    void updateVirtualDeviceGroup(Long groupId_p, String groupName_p, String groupDescription_p, boolean dynamic_p, List<Condition> conditions_p)
            throws DeviceManagementException, ListingException;

    /**
     * Takes a model string and a Long group id instead of a parent group object, and returns the
     * group it created.
     */
    IDeviceGroup createModelDeviceGroup(String modelString_p, Long specificGroupId_p) throws DeviceManagementException, ListingException;

    IDeviceGroup addDeviceToGroup(IDevice device_p, IDeviceGroup group_p) throws DeviceManagementException;

    /**
     * Takes a primitive long, so a null domain id cannot reach it, unlike the Long ids used
     * elsewhere in this interface.
     */
    void createDefaultDeviceGroupsIfNotExist(long domainId_p) throws DeviceManagementException;

    void deleteDeviceGroup(IDeviceGroup deviceGroup_p) throws DeviceManagementException;

    void removeDeviceFromGroup(IDevice device_p, IDeviceGroup deviceGroup_p) throws DeviceManagementException;

    /**
     * Moves a single device given as objects; moveDevices below takes an array of device ids and a
     * target group id instead.
     */
    void moveDevice(IDevice device_p, IDeviceGroup targetDeviceGroup_p) throws DeviceManagementException;

    void updateDeviceGroup(Long deviceGroupId_p, String newGroupName_p, String description_p) throws DeviceManagementException;

    IDeviceGroup getDeviceGroup(Long deviceGroupId) throws DeviceManagementException;

    void moveDevices(Long[] deviceIds_p, Long targetGroupId_p) throws DeviceManagementException;

    void processSiteManagerGroups(Long devicegroupId_p) throws DeviceManagementException, ListingException;

    void refreshSiteManagerGroups(IDevice device, List<String> managingSiteManagers_p) throws DeviceManagementException, ListingException;

    /**
     * This method and the filter below it are the only two here that declare no checked exception.
     */
    void cleanUpDeviceGroups(Long deviceId_p);

    /**
     * Takes a collection of Long group ids and one managed domain id, and returns Long ids.
     */
    Collection<Long> filterDeviceGroupIdsByManagedDomainIds(Collection<Long> deviceGroupIds_p, Long managedDomainId_p);

}
