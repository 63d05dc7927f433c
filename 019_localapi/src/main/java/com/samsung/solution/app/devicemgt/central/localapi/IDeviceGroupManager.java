package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.listing.ListingException;

/**
 * The Interface IDeviceGroupManager.
 */
public interface IDeviceGroupManager {

    /**
     * Creates the device group.
     *
     * @param name the name
     * @param description the description
     * @param parentGroup the parent group
     * @return the i device group
     * @throws DeviceManagementException the device management exception
     */
    IDeviceGroup createDeviceGroup(String name, String description,
            IDeviceGroup parentGroup) throws DeviceManagementException;

    /**
     * Creates a virtual device group.
     * 
     * @param name name of new virtual device group.
     * @param description description of new virtual device group.
     * @param parentGroup parent device group.
     * @param matchAllConditions All/Any for conditions.
     * @param conditions List of conditions.
     * @return virtual device group.
     * @throws DeviceManagementException In case when cannot create virtual group.
     */
    IDeviceGroup createVirtualDeviceGroup(String name, String description,
            IDeviceGroup parentGroup, boolean matchAllConditions, List<Condition> conditions)
            throws DeviceManagementException, ListingException;

    /**
     * Updates a virtual device group.
     * 
     * @param id id of virtual device group.
     * @param name name of virtual device group.
     * @param description description of virtual device group.
     * @param matchAllConditions All/Any for conditions.
     * @param conditions List of conditions.
     * @throws DeviceManagementException In case when cannot update virtual group.
     */
    void updateVirtualDeviceGroup(Long id, String name, String description,
            boolean matchAllConditions, List<Condition> conditions)
            throws ListingException, DeviceManagementException;

    /**
     * Creates the model device group.
     *
     * @param modelName the model name
     * @param parentGroupId the parent group id
     * @return the i device group
     * @throws DeviceManagementException the device management exception
     */
    IDeviceGroup createModelDeviceGroup(String modelName,
            Long parentGroupId) throws DeviceManagementException, ListingException;

    /**
     * Adds the device to group.
     *
     * @param device the device
     * @param group the group
     * @return the i device group
     * @throws DeviceManagementException the device management exception
     */
    IDeviceGroup addDeviceToGroup(IDevice device, IDeviceGroup group) throws DeviceManagementException;

    /**
     * Creates the default device groups if not exist.
     *
     * @param domainId the domain id
     * @throws DeviceManagementException the device management exception
     */
    void createDefaultDeviceGroupsIfNotExist(long domainId) throws DeviceManagementException;

    /**
     * Delete device group.
     *
     * @param group the group
     * @throws DeviceManagementException the device management exception
     */
    void deleteDeviceGroup(IDeviceGroup group) throws DeviceManagementException;

    /**
     * Removes the device from group.
     *
     * @param device the device
     * @param group the group
     * @throws DeviceManagementException the device management exception
     */
    void removeDeviceFromGroup(IDevice device, IDeviceGroup group) throws DeviceManagementException;
    /**
     * Move device.
     *
     * @param device the device
     * @param targetGroup the target group
     * @throws DeviceManagementException the device management exception
     */
    void moveDevice(IDevice device, IDeviceGroup targetGroup) throws DeviceManagementException;

    /**
     * Update modifiable fields into device group.
     * 
     * @param groupId group id.
     * @param groupName name.
     * @param description description field.
     * @throws DeviceManagementException
     */
    void updateDeviceGroup(final Long groupId, String groupName, String description)
            throws DeviceManagementException;

    /**
     * Get device group.
     * 
     * @param groupId group id.
     * @return the device group.
     * @throws DeviceManagementException
     */
    IDeviceGroup getDeviceGroup(final Long groupId)
            throws DeviceManagementException;

    /**
     * Returns the given group id if its group belongs to one of the given managed domains (or no
     * domains are given), else an empty collection.
     */
    Collection<Long> filterDeviceGroupIdsByManagedDomainIds(Collection<Long> managedDomainIds, Long deviceGroupId);
}
