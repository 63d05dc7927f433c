/*
 * Persists and queries device troubles, trouble descriptors and their groups, supply-level
 * thresholds and the listen-traps option. It works through Hibernate criteria and bulk HQL on the
 * SessionFactory's current session, and the class-level @Transactional covers every public method.
 * Most current-trouble queries share one criteria builder that keeps rows with no end date and
 * adds optional device, severity and begin-date filters. The paged variants order that query
 * newest first, and the count variants project it to a row count. The three positional supply
 * levels are mapped to trouble codes and map keys by matching indexes in LEVEL_CODES and
 * LEVEL_KEYS.
 */
package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceGroupTroubleSupplyLevel;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceRawTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptorGroup;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleTrapsListenOption;

import java.util.Calendar;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The troubles of device management (tables of META-INF/liquibase/troublemgt.xml), written from its
 * callers (017's TroubleManagerImpl, DevicePropertyChangeListener, the descriptor persisters,
 * DevicePropertyUpdateTransactionHookImpl, CurrentTroubleProvisioningSpiService and 021's
 * TroubleManagementService): each managed domain's trouble descriptors and their groups, the devices'
 * troubles (current while they have no end date), the alert rows a device reports, the toner levels
 * set for devices and device groups (levels 1, 2, 3: no toner, low toner, early warning, as the
 * descriptors TonerNo, TonerLow, TonerLowEarlyWarning), each domain's listen-traps option. The
 * callers pass a device id where the interface names a domain (getDeviceTroublesCurrent with paging),
 * a group id to getAlertGroup, a device or group id to the supply level lookups, and a trouble code
 * as the marker number; the repository takes them as the callers pass them.
 */
@Transactional
public class TroubleRepository implements ITroubleRepository {
    /**
     * levels() reads these map keys: index i names the i-th supply-level field. The order must
     * stay in step with LEVEL_CODES, because both arrays are read with the same index.
     */
    private static final String[] LEVEL_KEYS = { DeviceTroubleSupplyLevel.supplyLevel1.getId(),
        DeviceTroubleSupplyLevel.supplyLevel2.getId(), DeviceTroubleSupplyLevel.supplyLevel3.getId() };
    /**
     * level() matches trouble codes against this array by position: TonerNo selects level 1,
     * TonerLow level 2 and TonerLowEarlyWarning level 3.
     */
    private static final Integer[] LEVEL_CODES = { TroubleDescriptorCode.TonerNo, TroubleDescriptorCode.TonerLow,
        TroubleDescriptorCode.TonerLowEarlyWarning };

    private final SessionFactory sessionFactory;

    public TroubleRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    @Override
    public void saveTrouble(DeviceTrouble trouble) {
        session().saveOrUpdate(trouble);
    }

    @Override
    public void saveTroubleDescriptor(TroubleDescriptor troubleDescriptor) {
        session().saveOrUpdate(troubleDescriptor);
    }

    @Override
    public void saveObject(Object obj) {
        session().saveOrUpdate(obj);
    }

    @Override
    public void deleteObject(Object obj) {
        session().delete(obj);
    }

    /**
     * Bulk HQL deletes bypass the session cache, so entities for this device that are already
     * loaded in the session stay in memory unchanged.
     */
    @Override
    public void deleteOnDeviceRemoved(Long deviceId) {
        // Both trouble entities key the device as deviceId, so one loop covers them. The
        // supply-level table uses deviceResourceId and needs its own statement.
        for (String entity : new String[] { DeviceTrouble.class.getName(), DeviceRawTrouble.class.getName() }) {
            session().createQuery("delete from " + entity + " where deviceId = :device").setParameter("device", deviceId)
                    .executeUpdate();
        }
        session().createQuery("delete from " + DeviceTroubleSupplyLevel.class.getName() + " where deviceResourceId = :device")
                .setParameter("device", deviceId).executeUpdate();
    }

    @Override
    public TroubleDescriptor getTroubleDescriptor(Integer code, Long domainId) {
        // Returns null when no descriptor has this code in the domain. uniqueResult throws if two
        // descriptors share the code and domain.
        return (TroubleDescriptor) session().createCriteria(TroubleDescriptor.class).add(Restrictions.eq("troubleCode", code))
                .add(Restrictions.eq("troubleManagedDomainId", domainId)).uniqueResult();
    }

    @Override
    public TroubleDescriptor getTroubleDescriptor(Long id) {
        // get returns null for an unknown id instead of an uninitialized proxy.
        return (TroubleDescriptor) session().get(TroubleDescriptor.class, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TroubleDescriptor> getTroubleDescriptors(Long domainId) {
        return session().createCriteria(TroubleDescriptor.class).add(Restrictions.eq("troubleManagedDomainId", domainId))
                .addOrder(Order.asc("troubleCode")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TroubleDescriptor> getGroupTroubleDescriptors(Long groupId, Long domainId) {
        // A null groupId lists all of the domain's descriptors, the same rows
        // getTroubleDescriptors returns.
        Criteria criteria = session().createCriteria(TroubleDescriptor.class).add(Restrictions.eq("troubleManagedDomainId", domainId));
        if (groupId != null) {
            criteria.add(Restrictions.eq("troubleGroupId", groupId));
        }
        return criteria.addOrder(Order.asc("troubleCode")).list();
    }

    /** The current troubles (no end date) of the devices given (all when null), of a severity (any when null), begun in a period. */
    private Criteria currentTroubles(Collection<Long> devices, TroubleDescriptorSeverity severityLevel, Calendar start, Calendar end) {
        // Open troubles are the rows with a null troubleDateEnd. No query built here ever returns
        // a closed trouble.
        Criteria criteria = session().createCriteria(DeviceTrouble.class).add(Restrictions.isNull("troubleDateEnd"));
        if (devices != null) {
            // An empty collection must match nothing, while null matches every device. The
            // always-false SQL condition does this without binding an empty IN list. For example,
            // devices = [] gives no rows and a count of 0.
            if (devices.isEmpty()) {
                criteria.add(Restrictions.sqlRestriction("1=0"));
            } else {
                criteria.add(Restrictions.in("deviceId", devices));
            }
        }
        if (severityLevel != null) {
            criteria.add(Restrictions.eq("troubleSeverityLevel", severityLevel));
        }
        // Both bounds are inclusive and apply to the begin date only. A null bound leaves that
        // side open.
        if (start != null) {
            criteria.add(Restrictions.ge("troubleDateBegin", start));
        }
        if (end != null) {
            criteria.add(Restrictions.le("troubleDateBegin", end));
        }
        return criteria;
    }

    private static Criteria page(Criteria criteria, int first, int max) {
        // Orders newest first by begin date. first is a zero-based offset, and a max of 0 or less
        // applies no limit. For example, first 20 and max 10 returns the 21st to 30th rows.
        criteria.addOrder(Order.desc("troubleDateBegin")).setFirstResult(first);
        if (max > 0) {
            criteria.setMaxResults(max);
        }
        return criteria;
    }

    private static Long count(Criteria criteria) {
        // Sets a row-count projection on the criteria, so the same criteria cannot be listed as
        // entities afterwards. The result is read through Number before converting to long.
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceTrouble> getDeviceTroublesCurrent(Long deviceId) {
        // Unlike the paged overloads, this returns all of the device's open troubles, oldest
        // first.
        return currentTroubles(java.util.Collections.singletonList(deviceId), null, null, null)
                .addOrder(Order.asc("troubleDateBegin")).list();
    }

    @Override
    public Long getDevicesTroublesCurrentCount(List<Long> devices, TroubleDescriptorSeverity severityLevel) {
        return count(currentTroubles(devices, severityLevel, null, null));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> devices, TroubleDescriptorSeverity severityLevel, int first, int max) {
        return page(currentTroubles(devices, severityLevel, null, null), first, max).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> devices, TroubleDescriptorSeverity severityLevel, Calendar start,
            Calendar end, int first, int max) {
        return page(currentTroubles(devices, severityLevel, start, end), first, max).list();
    }

    @Override
    public Long getDevicesTroublesCurrentCount(List<Long> devices, TroubleDescriptorSeverity severityLevel, Calendar start, Calendar end) {
        return count(currentTroubles(devices, severityLevel, start, end));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceTrouble> getTroublesCurrent(int firstResult, int k) {
        return page(currentTroubles(null, null, null, null), firstResult, k).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceTrouble> getTroublesCurrent(int firstResult, int k, TroubleDescriptorSeverity severityLevel) {
        return page(currentTroubles(null, severityLevel, null, null), firstResult, k).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceTrouble> getTroublesCurrentPeriod(int firstResult, int k, Calendar startTimes, Calendar stopTimes) {
        return page(currentTroubles(null, null, startTimes, stopTimes), firstResult, k).list();
    }

    @Override
    public Integer getTroublesCurrentPeriodCount(Calendar startTimes, Calendar stopTimes) {
        return count(currentTroubles(null, null, startTimes, stopTimes)).intValue();
    }

    @Override
    public Map<TroubleDescriptorSeverity, Integer> getTroublesSeverityCurrent() {
        // EnumMap iterates in the enum's declaration order. Every severity gets an entry, 0 when
        // it has no open trouble, and the loop runs one count query per severity.
        Map<TroubleDescriptorSeverity, Integer> result = new EnumMap<TroubleDescriptorSeverity, Integer>(TroubleDescriptorSeverity.class);
        for (TroubleDescriptorSeverity severity : TroubleDescriptorSeverity.values()) {
            result.put(severity, count(currentTroubles(null, severity, null, null)).intValue());
        }
        return result;
    }

    @Override
    public DeviceTrouble getDeviceTrouble(Long troubleId) {
        return (DeviceTrouble) session().get(DeviceTrouble.class, troubleId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TroubleDescriptorGroup> getGroups(Long domainId) {
        // The domain's groups come back ordered by id.
        return session().createCriteria(TroubleDescriptorGroup.class).add(Restrictions.eq("managedDomainId", domainId))
                .addOrder(Order.asc("id")).list();
    }

    @Override
    public TroubleDescriptorGroup getAlertGroup(Long groupId) {
        // Looks the group up by primary key and returns null when it is absent.
        return (TroubleDescriptorGroup) session().get(TroubleDescriptorGroup.class, groupId);
    }

    /** The group's descriptors go back to no group (0). */
    @Override
    public void removeGroup(Long groupId) {
        // The update runs before the delete, so no descriptor keeps the id of the removed group.
        // Like any bulk statement, it does not update descriptors already loaded in the session. A
        // group id with no row still has its descriptors reset, and the delete is then skipped.
        session().createQuery("update " + TroubleDescriptor.class.getName() + " set troubleGroupId = 0 where troubleGroupId = :group")
                .setParameter("group", groupId).executeUpdate();
        Object group = session().get(TroubleDescriptorGroup.class, groupId);
        if (group != null) {
            session().delete(group);
        }
    }

    /**
     * load returns a proxy without a query, and the setter call initializes it, throwing
     * ObjectNotFoundException for an unknown id. The new group id reaches the database at flush
     * through dirty checking.
     */
    @Override
    public void addTroublToGroup(Long troubleId, Long groupId) {
        ((TroubleDescriptor) session().load(TroubleDescriptor.class, troubleId)).setTroubleGroupId(groupId);
    }

    /**
     * Returns the level at the position where the code sits in LEVEL_CODES. For example, TonerLow
     * is at index 1, so it returns level2. Any other code, null included, gives null.
     */
    private static Integer level(Integer troubleCode, Integer level1, Integer level2, Integer level3) {
        Integer[] levels = { level1, level2, level3 };
        for (int i = 0; i < LEVEL_CODES.length; i++) {
            if (LEVEL_CODES[i].equals(troubleCode)) {
                return levels[i];
            }
        }
        return null;
    }

    /**
     * Puts only the non-null levels under their LEVEL_KEYS name. For example, (5, null, 20) gives
     * two entries, under the first and third keys, and three nulls give an empty map.
     */
    private static Map<String, Integer> levels(Integer level1, Integer level2, Integer level3) {
        Map<String, Integer> result = new HashMap<String, Integer>();
        Integer[] levels = { level1, level2, level3 };
        for (int i = 0; i < LEVEL_KEYS.length; i++) {
            if (levels[i] != null) {
                result.put(LEVEL_KEYS[i], levels[i]);
            }
        }
        return result;
    }

    @Override
    public Integer getDeviceSupplyLevel(Long deviceId, Integer troubleCode) {
        // Returns null when the device has no supply-level row. Otherwise it returns the level
        // chosen by the code, which can itself be null.
        DeviceTroubleSupplyLevel level = loadDeviceSupplyLevel(deviceId);
        return level == null ? null : level(troubleCode, level.getTroubleSupplyLevel1(), level.getTroubleSupplyLevel2(),
                level.getTroubleSupplyLevel3());
    }

    @Override
    public DeviceTroubleSupplyLevel loadDeviceSupplyLevel(Long deviceId) {
        // uniqueResult expects at most one row per device and throws when there are more.
        return (DeviceTroubleSupplyLevel) session().createCriteria(DeviceTroubleSupplyLevel.class)
                .add(Restrictions.eq("deviceResourceId", deviceId)).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<DeviceTroubleSupplyLevel> loadDeviceSupplyLevelList(int firstResult, int maxResults) {
        // The fixed order by supplyLevelResourceId keeps successive pages consistent with each
        // other. A maxResults of 0 or less lists every row after firstResult.
        Criteria criteria = session().createCriteria(DeviceTroubleSupplyLevel.class).addOrder(Order.asc("supplyLevelResourceId"))
                .setFirstResult(firstResult);
        if (maxResults > 0) {
            criteria.setMaxResults(maxResults);
        }
        return criteria.list();
    }

    @Override
    public Long loadDeviceSupplyLevelNumber() {
        // Counts every device supply-level row with the same row-count projection used for
        // troubles.
        return count(session().createCriteria(DeviceTroubleSupplyLevel.class));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<Long> loadDeviceSupplyLevelsIds() {
        // Uses the same ordering as the paged list.
        return session().createCriteria(DeviceTroubleSupplyLevel.class).setProjection(Projections.id())
                .addOrder(Order.asc("supplyLevelResourceId")).list();
    }

    @Override
    public void removeDeviceSupplyLevel(Long id) {
        // Loading the row before deleting it means an unknown id is ignored instead of failing.
        Object level = session().get(DeviceTroubleSupplyLevel.class, id);
        if (level != null) {
            session().delete(level);
        }
    }

    @Override
    public Integer getDeviceGroupSupplyLevel(Long groupId, Integer troubleCode) {
        // Works like the device lookup but reads the group's row. It returns null when the group
        // has none.
        DeviceGroupTroubleSupplyLevel level = loadDeviceGroupSupplyLevel(groupId);
        return level == null ? null : level(troubleCode, level.getTroubleSupplyLevel1(), level.getTroubleSupplyLevel2(),
                level.getTroubleSupplyLevel3());
    }

    @Override
    public DeviceGroupTroubleSupplyLevel loadDeviceGroupSupplyLevel(Long groupId) {
        // uniqueResult expects at most one row per group and throws when there are more.
        return (DeviceGroupTroubleSupplyLevel) session().createCriteria(DeviceGroupTroubleSupplyLevel.class)
                .add(Restrictions.eq("deviceGroupResourceId", groupId)).uniqueResult();
    }

    @Override
    public void removeDeviceGroupSupplyLevel(Long id) {
        // Loading the row before deleting it means an unknown id is ignored instead of failing.
        Object level = session().get(DeviceGroupTroubleSupplyLevel.class, id);
        if (level != null) {
            session().delete(level);
        }
    }

    @Override
    public void removeManagedDomainDescriptors(Long managedDomainResourceId) {
        // Two bulk statements remove the domain's descriptors and then its groups. Instances
        // already loaded in this session are left as they were.
        session().createQuery("delete from " + TroubleDescriptor.class.getName() + " where troubleManagedDomainId = :domain")
                .setParameter("domain", managedDomainResourceId).executeUpdate();
        session().createQuery("delete from " + TroubleDescriptorGroup.class.getName() + " where managedDomainId = :domain")
                .setParameter("domain", managedDomainResourceId).executeUpdate();
    }

    @Override
    public void removeDeviceTonerLevels(Collection<Long> deviceIds) {
        // An empty collection skips the statement, so no empty IN list is bound.
        if (!deviceIds.isEmpty()) {
            session().createQuery("delete from " + DeviceTroubleSupplyLevel.class.getName() + " where deviceResourceId in (:ids)")
                    .setParameterList("ids", deviceIds).executeUpdate();
        }
    }

    @Override
    public void removeDeviceGroupTonerLevels(Collection<Long> groupIds) {
        // An empty collection skips the statement, so no empty IN list is bound.
        if (!groupIds.isEmpty()) {
            session().createQuery("delete from " + DeviceGroupTroubleSupplyLevel.class.getName() + " where deviceGroupResourceId in (:ids)")
                    .setParameterList("ids", groupIds).executeUpdate();
        }
    }

    @Override
    public void deleteOnGroupRemoved(Long groupId) {
        // Wraps the single group id in a one-element list, which is never empty, so the delete
        // always runs.
        removeDeviceGroupTonerLevels(java.util.Collections.singletonList(groupId));
    }

    /** The troubles that ended before the time given. */
    @Override
    public void removeCurrentTroubleHistory(Calendar deviceRemoved) {
        // Only rows whose end date is before the given time are removed. Open troubles have a null
        // end date, the SQL comparison is never true for them, and so they are kept.
        session().createQuery("delete from " + DeviceTrouble.class.getName() + " where troubleDateEnd < :time")
                .setParameter("time", deviceRemoved).executeUpdate();
    }

    @Override
    public Boolean getTroubleTrapsListenOption(Long managedDomainId) {
        // null means the domain has no row, which is different from a stored false.
        TroubleTrapsListenOption option = listenOption(session(), managedDomainId);
        return option == null ? null : option.getListenTraps();
    }

    @Override
    public void setTroubleTrapsListenOption(Boolean listenOption, Long managedDomainId) {
        setListenOption(session(), listenOption, managedDomainId);
    }

    /**
     * Package-level static helpers, so they work on any session passed in. uniqueResult expects
     * one row per domain.
     */
    static TroubleTrapsListenOption listenOption(Session session, Long managedDomainId) {
        return (TroubleTrapsListenOption) session.createCriteria(TroubleTrapsListenOption.class)
                .add(Restrictions.eq("managedDomainId", managedDomainId)).uniqueResult();
    }

    static void setListenOption(Session session, Boolean listenOption, Long managedDomainId) {
        // Updates the domain's existing row or creates one, so repeated calls keep a single row
        // per domain. A null listenOption is stored as given.
        TroubleTrapsListenOption option = listenOption(session, managedDomainId);
        if (option == null) {
            option = new TroubleTrapsListenOption();
            option.setManagedDomainId(managedDomainId);
        }
        option.setListenTraps(listenOption);
        session.saveOrUpdate(option);
    }

    /** A device's current troubles, a page of them ordered by a property of DeviceTrouble (by their begin when none). */
    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceTrouble> getDeviceTroublesCurrent(Long deviceId, Integer firstResult, Integer maxResults, String colName,
            String sortBy) {
        Criteria criteria = currentTroubles(java.util.Collections.singletonList(deviceId), null, null, null);
        // The order defaults to the begin date. colName is used only when it equals the id of one
        // of DeviceTrouble's supported properties, and any other text falls back to the default.
        String order = DeviceTrouble.DateBegin.getId();
        for (IProperty<?> property : DeviceTrouble.supportedProperties) {
            if (property.getId().equals(colName)) {
                order = colName;
            }
        }
        // Any sortBy other than "DESC" (case ignored), null included, sorts ascending.
        criteria.addOrder("DESC".equalsIgnoreCase(sortBy) ? Order.desc(order) : Order.asc(order));
        // A null firstResult starts at the first row, and a null, zero or negative maxResults
        // applies no limit.
        if (firstResult != null) {
            criteria.setFirstResult(firstResult);
        }
        if (maxResults != null && maxResults > 0) {
            criteria.setMaxResults(maxResults);
        }
        return criteria.list();
    }

    @Override
    public Map<String, Integer> getDefaultSupplyLevel(Long managedDomainId) {
        // Runs one descriptor query per level code in the domain, and a missing descriptor leaves
        // that level out of the map. For example, if only TonerLow is defined, with level 10, the
        // map has one entry, under the second key.
        Integer[] levels = new Integer[LEVEL_CODES.length];
        for (int i = 0; i < LEVEL_CODES.length; i++) {
            TroubleDescriptor descriptor = getTroubleDescriptor(LEVEL_CODES[i], managedDomainId);
            levels[i] = descriptor == null ? null : descriptor.getTroubleSupplyLevel();
        }
        return levels(levels[0], levels[1], levels[2]);
    }

    @Override
    public Map<String, Integer> getDeviceSupplyLevel(Long deviceId, Long managedDomainId) {
        // Returns an empty map, not null, when the device has no supply-level row.
        DeviceTroubleSupplyLevel level = loadDeviceSupplyLevel(deviceId);
        return level == null ? new HashMap<String, Integer>() : levels(level.getTroubleSupplyLevel1(),
                level.getTroubleSupplyLevel2(), level.getTroubleSupplyLevel3());
    }

    @Override
    public Map<String, Integer> getDeviceGroupSupplyLevel(Long deviceGroupId, Long managedDomainId) {
        // Returns an empty map, not null, when the group has no supply-level row.
        DeviceGroupTroubleSupplyLevel level = loadDeviceGroupSupplyLevel(deviceGroupId);
        return level == null ? new HashMap<String, Integer>() : levels(level.getTroubleSupplyLevel1(),
                level.getTroubleSupplyLevel2(), level.getTroubleSupplyLevel3());
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceRawTrouble> getDeviceRawTrouble(Long deviceId) {
        // Returns the device's reported rows ordered by id, or an empty list when there are none.
        return session().createCriteria(DeviceRawTrouble.class).add(Restrictions.eq("deviceId", deviceId))
                .addOrder(Order.asc("id")).list();
    }
}
