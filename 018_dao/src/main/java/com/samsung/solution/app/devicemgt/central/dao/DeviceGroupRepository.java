/*
 * Keeps device groups and their device memberships through the current Hibernate session, mixing
 * criteria, HQL bulk statements and native SQL. group_device, the GroupDeviceAssociation rows, is
 * what callers change. group_all_device is derived from it: makeAllGroupsOf deletes a device's
 * rows and rebuilds them by climbing parent_id from each group the device is in. So any change to
 * a device's memberships must come before the rebuild, and the methods named for the subgroup
 * table rebuild rather than edit. The listing, id and count queries share criteria(), which
 * applies the filter's Hibernate criterions.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceUserGroupAssociation;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The device groups (table devicemgt.device_group), their devices (group_device, one row per device
 * put in a group) and each group's devices with those of its subgroups (group_all_device: a device
 * counts in its groups and in all their parents), written from the callers of IDeviceGroupRepository
 * (017's DeviceGroupManager, EmptyGroupCleaningService). The callers pass an association's ids as
 * (device id, group id), the other order than the interface's parameter names: they are taken as
 * passed. group_all_device is made again from group_device for the device on each change.
 */
public class DeviceGroupRepository implements IDeviceGroupRepository {
    private final SessionFactory sessionFactory;

    public DeviceGroupRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    @Transactional
    @Override
    public void deleteDeviceGroup(StorableDeviceGroup group) throws DeviceManagementException {
        // Both join tables are cleared of the group's rows before the group row itself is deleted.
        for (String table : new String[] { "group_device", "group_all_device" }) {
            session().createSQLQuery("DELETE FROM devicemgt." + table + " WHERE group_id = :group")
                    .setLong("group", group.getResourceId()).executeUpdate();
        }
        session().delete(group);
    }

    @Transactional
    @Override
    public void saveDeviceGroup(StorableDeviceGroup deviceGroup) {
        session().saveOrUpdate(deviceGroup);
    }

    @Transactional
    @Override
    public StorableDeviceGroup getGroupByResourceId(Long groupId) {
        return (StorableDeviceGroup) session().get(StorableDeviceGroup.class, groupId);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<StorableDeviceGroup> getGroupsByType(long domainId, StorableDeviceGroup.DeviceGroupType type) {
        return session().createCriteria(StorableDeviceGroup.class).add(Restrictions.eq("managedDomainResourceId", domainId))
                .add(Restrictions.eq("type", type)).list();
    }

    @Transactional
    @Override
    public GroupDeviceAssociation getGroupDeviceAssociation(Long deviceId, Long groupId) {
        // list rather than uniqueResult, so duplicate rows give the first one instead of an
        // exception.
        List<?> found = session().createCriteria(GroupDeviceAssociation.class).add(Restrictions.eq("deviceId", deviceId))
                .add(Restrictions.eq("groupId", groupId)).list();
        return found.isEmpty() ? null : (GroupDeviceAssociation) found.get(0);
    }

    @Transactional
    @Override
    public void deleteAllGroupWithSubgroupsDeviceAssociations(Long groupId) {
        // An unknown group id gives an empty list, so nothing is deleted. Otherwise the group and
        // every subgroup are cleared in both tables.
        for (Object group : groupWithSubgroups(getGroupByResourceId(groupId))) {
            session().createQuery("delete GroupDeviceAssociation where groupId = :group")
                    .setLong("group", ((StorableDeviceGroup) group).getResourceId()).executeUpdate();
            session().createSQLQuery("DELETE FROM devicemgt.group_all_device WHERE group_id = :group")
                    .setLong("group", ((StorableDeviceGroup) group).getResourceId()).executeUpdate();
        }
    }

    @Transactional
    @Override
    public void saveGroupDeviceAssociation(GroupDeviceAssociation association, IDevice iDevice, StorableDeviceGroup parentGroup) {
        session().save(association);
        // The flush writes the new row now, so native SQL later in the same transaction can see
        // it.
        session().flush();
    }

    @Transactional
    @Override
    public void deleteGroupDeviceAssociation(GroupDeviceAssociation association, IDevice iDevice, StorableDeviceGroup parentGroup) {
        session().createQuery("delete GroupDeviceAssociation where deviceId = :device and groupId = :group")
                .setLong("device", association.getDeviceId()).setLong("group", association.getGroupId()).executeUpdate();
    }

    @Transactional
    @Override
    public void saveCondition(Condition condition) {
        session().saveOrUpdate(condition);
    }

    @Transactional
    @Override
    public boolean exists(Long groupId, Long deviceId) {
        // The ids go on in the order getGroupDeviceAssociation declares them: device, then group.
        return getGroupDeviceAssociation(deviceId, groupId) != null;
    }

    @Transactional
    @Override
    public StorableDeviceGroup updateDeviceGroup(long resourceId, String name, String description) {
        StorableDeviceGroup group = getGroupByResourceId(resourceId);
        group.setName(name);
        group.setDisplayDescription(description);
        // The session's managed group is changed in place; the flush writes the UPDATE before
        // returning it.
        session().flush();
        return group;
    }

    @Transactional
    @Override
    public void saveUserGroupAssociation(DeviceUserGroupAssociation association) {
        session().saveOrUpdate(association);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<GroupDeviceAssociation> getGroupDeviceAssociations(Long deviceId, Collection<Long> groupIds) {
        // An empty id list returns at once, so no IN clause without values is built.
        if (groupIds.isEmpty()) {
            return Collections.emptyList();
        }
        return session().createCriteria(GroupDeviceAssociation.class).add(Restrictions.eq("deviceId", deviceId))
                .add(Restrictions.in("groupId", groupIds)).list();
    }

    @Transactional
    @Override
    public void deleteGroupAssociationsForDevice(Long resourceId, Collection<Long> deletedGroups) {
        if (!deletedGroups.isEmpty()) {
            session().createQuery("delete GroupDeviceAssociation where deviceId = :device and groupId in (:groups)")
                    .setLong("device", resourceId).setParameterList("groups", deletedGroups).executeUpdate();
            // After removing memberships, the device's derived rows are rebuilt from what remains.
            // Nothing is done for an empty list.
            makeAllGroupsOf(resourceId);
        }
    }

    @Transactional
    @Override
    public Long countDevicesInGroupAndSubgroups(StorableDeviceGroup group) {
        // Rows are unique per group and device because the rebuild inserts DISTINCT ids, so the
        // count is the number of devices in the group and its subgroups.
        return ((Number) session().createSQLQuery("SELECT count(*) FROM devicemgt.group_all_device WHERE group_id = :group")
                .setLong("group", group.getResourceId()).uniqueResult()).longValue();
    }

    @Transactional
    @Override
    public void deleteAllGroupAssociationsForDevice(Long resourceId) {
        session().createQuery("delete GroupDeviceAssociation where deviceId = :device").setLong("device", resourceId)
                .executeUpdate();
        // With no memberships left, the rebuild leaves the device with no derived rows.
        makeAllGroupsOf(resourceId);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<StorableDeviceGroup> getGroupsByResourceIds(Collection<Long> groupIds) {
        if (groupIds.isEmpty()) {
            return Collections.emptyList();
        }
        return session().createCriteria(StorableDeviceGroup.class).add(Restrictions.in("resourceId", groupIds)).list();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<DeviceUserGroupAssociation> getUserGroupAssociations() {
        return session().createCriteria(DeviceUserGroupAssociation.class).list();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getUserGroupAssociationsIDs() {
        // Only the deviceGroupID column of each association is returned.
        return session().createCriteria(DeviceUserGroupAssociation.class).setProjection(Projections.property("deviceGroupID"))
                .list();
    }

    @Transactional
    @Override
    public void deleteGroupWithSubgroupsDeviceAssociations(Long groupId, Collection<Long> ids) {
        if (!ids.isEmpty()) {
            // Removes derived rows only; group_device is untouched, so a later rebuild for such a
            // device brings its rows back.
            session().createSQLQuery("DELETE FROM devicemgt.group_all_device WHERE group_id = :group AND device_id IN (:devices)")
                    .setLong("group", groupId).setParameterList("devices", ids).executeUpdate();
        }
    }

    @Transactional
    @Override
    public void deleteGroupWithSubgroupsDeviceAssociations(Long deviceResourceId, StorableDeviceGroup parentGroup) {
        // The parent group is not read: the device's rows are rebuilt from group_device, so the
        // association must already be deleted.
        makeAllGroupsOf(deviceResourceId);
    }

    @Transactional
    @Override
    public void saveGroupWithSubgroupsDeviceAssociations(Long deviceResourceId, StorableDeviceGroup group) {
        // As with deletion, the rebuild reads group_device, so the association must be saved
        // before this call.
        makeAllGroupsOf(deviceResourceId);
    }

    @Transactional
    @Override
    public void deleteUserGroupAssociations(Long[] groupIds) {
        if (groupIds.length > 0) {
            session().createQuery("delete DeviceUserGroupAssociation where deviceGroupID in (:groups)")
                    .setParameterList("groups", Arrays.asList(groupIds)).executeUpdate();
        }
    }

    @Transactional
    @Override
    public boolean containsModelGroup(long groupId, String model) {
        // Counts the direct children of groupId whose name equals the model; any count above 0
        // means true.
        return ((Number) session().createCriteria(StorableDeviceGroup.class).add(Restrictions.eq("storableParent.resourceId", groupId))
                .add(Restrictions.eq("name", model)).setProjection(Projections.rowCount()).uniqueResult()).longValue() > 0;
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<IDeviceGroup> getListing(IQueryFilter queryFilter) {
        // Orders follow the filter's ListingOrder list, paging starts at getFrom, and a maximum
        // size of 0 or below means no limit.
        Criteria criteria = criteria(queryFilter);
        if (queryFilter != null) {
            if (queryFilter.getOrder() != null) {
                for (ListingOrder order : queryFilter.getOrder()) {
                    criteria.addOrder(order.isAscending() ? Order.asc(order.getPropertyName()) : Order.desc(order.getPropertyName()));
                }
            }
            criteria.setFirstResult(queryFilter.getFrom());
            if (queryFilter.getMaxResultSetSize() > 0) {
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());
            }
        }
        return criteria.list();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return criteria(queryFilter).setProjection(Projections.property("resourceId")).list();
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // Built without a session, for use as a subquery that yields the matching groups' resource
        // ids.
        DetachedCriteria criteria = DetachedCriteria.forClass(StorableDeviceGroup.class);
        if ((queryFilter != null) && (queryFilter.getCriteria() != null)) {
            for (Object criterion : queryFilter.getCriteria()) {
                criteria.add((Criterion) criterion);
            }
        }
        return criteria.setProjection(Projections.property("resourceId"));
    }

    @Transactional
    @Override
    public Long getTotalNumber(IQueryFilter queryFilter) {
        // A row count under the same criteria; the filter's order and paging are not applied.
        return ((Number) criteria(queryFilter).setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    private Criteria criteria(IQueryFilter queryFilter) {
        Criteria criteria = session().createCriteria(StorableDeviceGroup.class);
        if ((queryFilter != null) && (queryFilter.getCriteria() != null)) {
            // The filter's criteria must be Hibernate Criterion objects, or the cast fails.
            for (Object criterion : queryFilter.getCriteria()) {
                criteria.add((Criterion) criterion);
            }
        }
        return criteria;
    }

    /** The group and, below it, all its subgroups. */
    private static List<Object> groupWithSubgroups(StorableDeviceGroup group) {
        // A null group gives an empty list.
        List<Object> groups = new java.util.ArrayList<Object>();
        if (group != null) {
            groups.add(group);
            // Depth-first: each group comes before its own subgroups.
            for (IDeviceGroup child : group.getChildren()) {
                groups.addAll(groupWithSubgroups((StorableDeviceGroup) child));
            }
        }
        return groups;
    }

    /** The device's rows of group_all_device: each group it is put in, and all their parents. */
    private void makeAllGroupsOf(Long deviceId) {
        // Pending session changes, such as a just-saved association, must reach the database
        // before the native SQL reads group_device.
        session().flush();
        // All of the device's rows are dropped first, so groups it has left lose their rows.
        session().createSQLQuery("DELETE FROM devicemgt.group_all_device WHERE device_id = :device")
                .setLong("device", deviceId).executeUpdate();
        // The recursive part starts from each group holding the device and climbs parent_id until
        // it reaches a root. For example, device 7 in group C, with C under B and B under A, gives
        // C, B and A, and so the rows (C,7), (B,7) and (A,7). UNION and DISTINCT keep a parent
        // shared by two branches to a single row.
        session().createSQLQuery("INSERT INTO devicemgt.group_all_device (group_id, device_id)"
                + " WITH RECURSIVE up(id, parent_id) AS (SELECT g.id, g.parent_id FROM devicemgt.device_group g"
                + " JOIN devicemgt.group_device d ON d.group_id = g.id WHERE d.device_id = :device"
                + " UNION SELECT p.id, p.parent_id FROM devicemgt.device_group p JOIN up ON p.id = up.parent_id)"
                + " SELECT DISTINCT id, :device FROM up").setLong("device", deviceId).executeUpdate();
    }
}
