/*
 * Reads usage records inside a time window that includes its start and excludes its end,
 * optionally narrowed to device ids and group ids, and deletes old records. Raw rows and their
 * count go through a Hibernate Criteria built by criteria(). The sums go through native SQL in
 * sums(), which repeats the same window and id filters using column names. Both paths return maps
 * keyed by UsageProperties ids, so callers read raw rows and sums alike.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceTotalUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceTotalUsageRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The pages printed by devices and groups over time (table devicemgt.device_total_usage, 020's
 * DeviceTotalUsageRecord), written from its callers (021's DeviceManagementService, 017's
 * TotalUsageDataProvider): each row of a result holds the time (a Calendar) under
 * UsageProperties.Time and the pages (a Long) under UsageProperties.PageCount; getTotalUsage sums
 * per day over 31 days or less and per month over more, as the report labels its rows.
 */
public class DeviceTotalUsageRepository implements IDeviceTotalUsageRepository {
    /**
     * 31 days in milliseconds, 31 × 24 × 60 × 60 × 1000 = 2,678,400,000, past the int range, hence
     * the long factors.
     */
    private static final long DAYS_31 = 31L * 24L * 60L * 60L * 1000L;

    private final SessionFactory sessionFactory;

    public DeviceTotalUsageRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start, Calendar end) {
        // Counts records, not pages: three records of 100 pages each give 3.
        return ((Number) criteria(deviceIds, groupIds, start, end).setProjection(Projections.rowCount()).uniqueResult())
                .longValue();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start,
            Calendar end, Integer offset, Integer limit) {
        // Ascending time; a null offset starts at the first row, and a null or non-positive limit
        // returns all rows.
        Criteria criteria = criteria(deviceIds, groupIds, start, end).addOrder(Order.asc("time"));
        if (offset != null) {
            criteria.setFirstResult(offset);
        }
        if (limit != null && limit > 0) {
            criteria.setMaxResults(limit);
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Object row : criteria.list()) {
            DeviceTotalUsageRecord record = (DeviceTotalUsageRecord) row;
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put(UsageProperties.Time.getId(), record.getTime());
            entry.put(UsageProperties.PageCount.getId(), record.getPagesPrinted());
            result.add(entry);
        }
        return result;
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getTotalUsageByDay(Collection<Long> deviceIds, Collection<Long> groupIds,
            Calendar start, Calendar end) {
        // Always per day, whatever the span, unlike getTotalUsage.
        return sums("day", deviceIds, groupIds, start, end);
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getTotalUsageByMonth(Collection<Long> deviceIds, Collection<Long> groupIds,
            Calendar start, Calendar end) {
        return sums("month", deviceIds, groupIds, start, end);
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getTotalUsage(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start,
            Calendar end) {
        // Only a span strictly longer than 31 days switches to months: exactly 31 days sums per
        // day, one millisecond more sums per month. An end before the start gives a negative span
        // and per-day sums.
        return sums(end.getTimeInMillis() - start.getTimeInMillis() > DAYS_31 ? "month" : "day", deviceIds, groupIds,
                start, end);
    }

    @Transactional
    @Override
    public void cleanup(Calendar olderThan) {
        // Bulk delete of records strictly older than the cutoff; a record exactly at olderThan
        // stays.
        sessionFactory.getCurrentSession().createQuery("delete DeviceTotalUsageRecord where time < :olderThan")
                .setCalendar("olderThan", olderThan).executeUpdate();
    }

    private Criteria criteria(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start, Calendar end) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTotalUsageRecord.class)
                .add(Restrictions.ge("time", start)).add(Restrictions.lt("time", end));
        // Null leaves devices unrestricted, while an empty collection matches nothing through 1 =
        // 0 instead of an empty IN list. The device and group filters are joined by AND.
        if (deviceIds != null) {
            criteria.add(deviceIds.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("deviceId", deviceIds));
        }
        if (groupIds != null) {
            criteria.add(groupIds.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("deviceGroupId", groupIds));
        }
        return criteria;
    }

    /** The pages summed per day or month ("day", "month": date_trunc's field, not a value from a caller). */
    private List<Map<String, Object>> sums(String period, Collection<Long> deviceIds, Collection<Long> groupIds,
            Calendar start, Calendar end) {
        // The native SQL names columns where criteria() names entity properties, so a change to
        // either filter has to be made in both.
        StringBuilder sql = new StringBuilder("SELECT date_trunc('" + period + "', time) AS period, sum(pages_printed) AS pages"
                + " FROM devicemgt.device_total_usage WHERE time >= :start AND time < :end");
        if (deviceIds != null) {
            sql.append(deviceIds.isEmpty() ? " AND 1 = 0" : " AND device_id IN (:devices)");
        }
        if (groupIds != null) {
            sql.append(groupIds.isEmpty() ? " AND 1 = 0" : " AND device_group_id IN (:groups)");
        }
        // Groups and sorts by the first selected column, the truncated period, in ascending order.
        sql.append(" GROUP BY 1 ORDER BY 1");
        SQLQuery query = sessionFactory.getCurrentSession().createSQLQuery(sql.toString());
        query.setCalendar("start", start).setCalendar("end", end);
        // Each list is bound only when its placeholder was appended, since Hibernate rejects a
        // named parameter that is absent from the query.
        if (deviceIds != null && !deviceIds.isEmpty()) {
            query.setParameterList("devices", deviceIds);
        }
        if (groupIds != null && !groupIds.isEmpty()) {
            query.setParameterList("groups", groupIds);
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Object row : query.list()) {
            Object[] values = (Object[]) row;
            // The truncated timestamp becomes a Calendar in the default time zone, matching the
            // Calendar that getList puts under Time.
            Calendar time = Calendar.getInstance();
            time.setTime((Date) values[0]);
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put(UsageProperties.Time.getId(), time);
            // The driver's sum type is read through Number as a Long; a group whose pages are all
            // null keeps null.
            entry.put(UsageProperties.PageCount.getId(), values[1] == null ? null : ((Number) values[1]).longValue());
            result.add(entry);
        }
        return result;
    }
}
