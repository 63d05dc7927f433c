package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.ILifecycleHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceGroupLifecycleHistoryRecord;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceLifecycleHistoryRecord;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.LifecycleHistoryRecord;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DevicePagesPrinted;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.types.IProperty;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.transaction.annotation.Transactional;

/**
 * The devices' lifecycle in their groups (jobs 15, 16: the device lifecycle report), written from its callers (017's
 * aggregator/DeviceGroupEventHandler, DeviceLifecycleDataProvider): each device's addition to a group and its removal
 * (020's DeviceLifecycleHistoryRecord, devicemgt.device_lifecycle_history), the deleted groups
 * (DeviceGroupLifecycleHistoryRecord, devicemgt.device_group_deletion_history) and the devices added to and deleted
 * from a group a day, as 088 aggregates 017's LifecycleHistoryFact (019's LifecycleHistoryRecord,
 * devicemgt.device_group_lifecycle). getLifecycle answers per day over 31 days or less and per month over more, each
 * row the time (a Calendar) under "Time", the devices added and deleted (Longs) under "Added" and "Deleted". cleanup
 * removes the records older than the date (the data provisioning's clean-up).
 */
public class LifecycleHistoryRepository implements ILifecycleHistoryRepository {
    private static final long DAYS_31 = 31L * 24L * 60L * 60L * 1000L;

    private final SessionFactory sessionFactory;

    public LifecycleHistoryRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public void registerAddToGroup(Long deviceId, Long groupId, Calendar date) {
        DeviceLifecycleHistoryRecord record = new DeviceLifecycleHistoryRecord();
        record.setForeignResourceId(deviceId);
        record.setLifecycleHistoryDeviceGroupId(groupId);
        record.setAddedTime(date);
        sessionFactory.getCurrentSession().save(record);
    }

    @Transactional
    @Override
    public void registerDeleteFromGroup(Long deviceId, Long groupId, Calendar date, Long userId) {
        DeviceLifecycleHistoryRecord record = open(deviceId, groupId);
        if (record == null) {
            record = new DeviceLifecycleHistoryRecord();
            record.setForeignResourceId(deviceId);
            record.setLifecycleHistoryDeviceGroupId(groupId);
        }
        record.setDeletedTime(date);
        record.setPageCountWhenDeleted(pagesPrinted(deviceId));
        sessionFactory.getCurrentSession().saveOrUpdate(record);
    }

    @Transactional
    @Override
    public void updatePageCountWhenAdded(Long deviceId, Long groupId) {
        DeviceLifecycleHistoryRecord record = open(deviceId, groupId);
        if (record != null) {
            record.setPageCountWhenAdded(pagesPrinted(deviceId));
        }
    }

    @Transactional
    @Override
    public Long getTotal(Long domainId, Collection<Long> devices, Calendar start, Calendar end) {
        return ((Number) devices(domainId, devices, start, end).setProjection(Projections.rowCount()).uniqueResult())
                .longValue();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Long domainId, Collection<Long> devices, Calendar start, Calendar end,
            Integer offset, Integer limit) {
        Criteria criteria = devices(domainId, devices, start, end).addOrder(Order.asc("addedTime")).addOrder(Order.asc("id"));
        if (offset != null) {
            criteria.setFirstResult(offset);
        }
        if (limit != null && limit >= 0) {
            criteria.setMaxResults(limit);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object result : criteria.list()) {
            DeviceLifecycleHistoryRecord record = (DeviceLifecycleHistoryRecord) result;
            Map<String, Object> row = new HashMap<String, Object>();
            for (IProperty<?> property : record.getPropertyIds()) {
                row.put(property.getId(), record.getPropertyValue(property));
            }
            rows.add(row);
        }
        return rows;
    }

    @Transactional
    @Override
    public void registerGroupDeletion(Long groupId, Long parentGroupId, Calendar date) {
        sessionFactory.getCurrentSession().save(new DeviceGroupLifecycleHistoryRecord(groupId, parentGroupId, date));
    }

    @Transactional
    @Override
    public Set<Long> getDeletedSubgroups(Collection<Long> groups) {
        Set<Long> deleted = new HashSet<Long>();
        Collection<Long> parents = groups;
        while (parents != null && !parents.isEmpty()) {
            List<?> children = sessionFactory.getCurrentSession().createCriteria(DeviceGroupLifecycleHistoryRecord.class)
                    .add(Restrictions.in("deviceGroupParentId", parents)).setProjection(Projections.property("deviceGroupId"))
                    .list();
            parents = new ArrayList<Long>();
            for (Object child : children) {
                if (deleted.add((Long) child)) {
                    parents.add((Long) child);
                }
            }
        }
        return deleted;
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<LifecycleHistoryRecord> getListByDay(Collection<Long> devices, Calendar start, Calendar end) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(LifecycleHistoryRecord.class);
        if (devices != null) {
            criteria.add(devices.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("deviceGroupId", devices));
        }
        if (start != null) {
            criteria.add(Restrictions.ge("time", start));
        }
        if (end != null) {
            criteria.add(Restrictions.le("time", end));
        }
        return criteria.addOrder(Order.asc("time")).list();
    }

    @Transactional
    @Override
    public List<LifecycleHistoryRecord> getListByMonth(Collection<Long> devices, Calendar start, Calendar end) {
        List<LifecycleHistoryRecord> months = new ArrayList<LifecycleHistoryRecord>();
        LifecycleHistoryRecord month = null;
        for (LifecycleHistoryRecord day : getListByDay(devices, start, end)) {
            Calendar time = (Calendar) day.getTime().clone();
            time.set(Calendar.DAY_OF_MONTH, 1);
            if (month == null || !month.getTime().equals(time)) {
                month = new LifecycleHistoryRecord();
                month.setTime(time);
                month.setAdded(0L);
                month.setDeleted(0L);
                months.add(month);
            }
            month.setAdded(month.getAdded() + (day.getAdded() == null ? 0L : day.getAdded()));
            month.setDeleted(month.getDeleted() + (day.getDeleted() == null ? 0L : day.getDeleted()));
        }
        return months;
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getLifecycle(Collection<Long> devices, Calendar start, Calendar end) {
        boolean byMonth = start != null && end != null && end.getTimeInMillis() - start.getTimeInMillis() > DAYS_31;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Map<Calendar, Map<String, Object>> byTime = new HashMap<Calendar, Map<String, Object>>();
        for (LifecycleHistoryRecord record : byMonth ? getListByMonth(devices, start, end) : getListByDay(devices, start, end)) {
            Map<String, Object> row = byTime.get(record.getTime());
            if (row == null) {
                row = new HashMap<String, Object>();
                row.put("Time", record.getTime());
                row.put("Added", 0L);
                row.put("Deleted", 0L);
                byTime.put(record.getTime(), row);
                rows.add(row);
            }
            row.put("Added", (Long) row.get("Added") + (record.getAdded() == null ? 0L : record.getAdded()));
            row.put("Deleted", (Long) row.get("Deleted") + (record.getDeleted() == null ? 0L : record.getDeleted()));
        }
        return rows;
    }

    @Transactional
    @Override
    public void cleanup(Calendar dateModified) {
        sessionFactory.getCurrentSession().createQuery("delete from " + LifecycleHistoryRecord.class.getName()
                + " where time < :date").setCalendar("date", dateModified).executeUpdate();
        sessionFactory.getCurrentSession().createQuery("delete from " + DeviceLifecycleHistoryRecord.class.getName()
                + " where addedTime < :date and deletedTime < :date").setCalendar("date", dateModified).executeUpdate();
        sessionFactory.getCurrentSession().createQuery("delete from " + DeviceGroupLifecycleHistoryRecord.class.getName()
                + " where deletedTime < :date").setCalendar("date", dateModified).executeUpdate();
    }

    /** The device's last record in the group it has not been deleted from. */
    private DeviceLifecycleHistoryRecord open(Long deviceId, Long groupId) {
        List<?> records = sessionFactory.getCurrentSession().createCriteria(DeviceLifecycleHistoryRecord.class)
                .add(Restrictions.eq("foreignResourceId", deviceId)).add(Restrictions.eq("lifecycleHistoryDeviceGroupId", groupId))
                .add(Restrictions.isNull("deletedTime")).addOrder(Order.desc("id")).setMaxResults(1).list();
        return records.isEmpty() ? null : (DeviceLifecycleHistoryRecord) records.get(0);
    }

    /** The pages the device printed as last read (020's DevicePagesPrinted), or null. */
    private Long pagesPrinted(Long deviceId) {
        DevicePagesPrinted pages = (DevicePagesPrinted) sessionFactory.getCurrentSession().createCriteria(DevicePagesPrinted.class)
                .add(Restrictions.eq("deviceResourceId", deviceId)).uniqueResult();
        return pages == null ? null : pages.getPagesPrinted();
    }

    private Criteria devices(Long domainId, Collection<Long> devices, Calendar start, Calendar end) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceLifecycleHistoryRecord.class);
        if (domainId != null) {
            criteria.add(Restrictions.sqlRestriction("{alias}.device_id in (select d.id from devicemgt.device d"
                    + " where d.managed_domain_resource_id = ?)", domainId, StandardBasicTypes.LONG));
        }
        if (devices != null && !devices.isEmpty()) {
            criteria.add(Restrictions.in("foreignResourceId", devices));
        }
        if (start != null && end != null) {
            criteria.add(Restrictions.or(Restrictions.between("addedTime", start, end), Restrictions.between("deletedTime", start, end)));
        }
        return criteria;
    }
}
