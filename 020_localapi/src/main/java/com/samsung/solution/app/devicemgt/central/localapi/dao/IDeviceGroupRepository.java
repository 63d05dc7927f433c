/*
 * Declares persistence for device groups, their device memberships and user-group associations,
 * and exposes listing of IDeviceGroup through ListingOrientedDao. Groups are StorableDeviceGroup
 * objects looked up by resource id, by a batch of ids or by type within a domain. Membership is a
 * GroupDeviceAssociation keyed by group id and device id. Several operations take a parent group
 * or act on subgroups, so membership changes can reach across a group hierarchy.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.listing.ListingOrientedDao;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceUserGroupAssociation;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;

public interface IDeviceGroupRepository extends ListingOrientedDao<IDeviceGroup> {

	/**
	 * This is the only method here declared to throw DeviceManagementException.
	 */
	public void deleteDeviceGroup(StorableDeviceGroup group) throws DeviceManagementException;

	void saveDeviceGroup(StorableDeviceGroup deviceGroup);

	public StorableDeviceGroup getGroupByResourceId(Long groupId);

    /**
     * domainId is a primitive long, so a null id cannot be passed.
     */
    public List<StorableDeviceGroup> getGroupsByType(long domainId, StorableDeviceGroup.DeviceGroupType type);

	public GroupDeviceAssociation getGroupDeviceAssociation(Long groupId,
			Long deviceId);

	void deleteAllGroupWithSubgroupsDeviceAssociations(Long groupId);

	/**
	 * Receives the device and the parent group as well as the association;
	 * deleteGroupDeviceAssociation takes the same three arguments.
	 */
	public void saveGroupDeviceAssociation(GroupDeviceAssociation association,
			IDevice iDevice, StorableDeviceGroup parentGroup);

	public void deleteGroupDeviceAssociation(
			GroupDeviceAssociation association, IDevice iDevice,
			StorableDeviceGroup parentGroup);

	void saveCondition(Condition condition);

	boolean exists(Long groupId, Long deviceId);

    /**
     * Returns the updated group, whereas saveDeviceGroup returns nothing; resourceId is primitive,
     * so it cannot be null.
     */
    public StorableDeviceGroup updateDeviceGroup(long resourceId, String name, String description);

    public void saveUserGroupAssociation(DeviceUserGroupAssociation association);

	public List<GroupDeviceAssociation> getGroupDeviceAssociations(Long groupId,
			Collection<Long> deviceIds);

	void deleteGroupAssociationsForDevice(Long resourceId, Collection<Long> deletedGroups);

	Long countDevicesInGroupAndSubgroups(StorableDeviceGroup resourceId);

	void deleteAllGroupAssociationsForDevice(Long resourceId);

	List<StorableDeviceGroup> getGroupsByResourceIds(Collection<Long> groupIds);

	public List<DeviceUserGroupAssociation> getUserGroupAssociations();
	
	public List<Long> getUserGroupAssociationsIDs();

	/**
	 * There are two overloads. One takes a group id and a collection of ids; the other takes a
	 * device resource id and a parent group. saveGroupWithSubgroupsDeviceAssociations has the same
	 * parameters as the second form.
	 */
	void deleteGroupWithSubgroupsDeviceAssociations(Long groupId, Collection<Long> ids);

	public void deleteGroupWithSubgroupsDeviceAssociations(
			Long deviceResourceId, StorableDeviceGroup parentGroup);

	public void saveGroupWithSubgroupsDeviceAssociations(
			Long deviceResourceId, StorableDeviceGroup group);

    /**
     * Takes an array, whereas the other batch methods here take a Collection.
     */
    void deleteUserGroupAssociations(Long[] groupIds);

	boolean containsModelGroup(long groupId, String model);
}
