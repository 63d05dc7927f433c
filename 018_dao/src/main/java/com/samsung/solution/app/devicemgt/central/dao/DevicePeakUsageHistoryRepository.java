package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDevicePeakUsageHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PeakUsageResource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The pages printed per hour of the day (jobs 15, 16: the peak usage report), written from its caller (017's
 * PeakUsageDataProvider): the pages 017's DevicePropertyChangeListener counts (DevicePeakUsageFact), aggregated by 088
 * per day, device and group (020's PeakUsageResource, devicemgt.device_peak_usage). getList answers the rows'
 * properties by their ids; getHourPeakUsage the pages of each hour, 0 to 23, summed over the rows. cleanup removes the
 * rows older than the date (the data provisioning's clean-up).
 */
public class DevicePeakUsageHistoryRepository implements IDevicePeakUsageHistoryRepository {
    private final SessionFactory sessionFactory;

    public DevicePeakUsageHistoryRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start, Calendar end) {
        return ((Number) criteria(deviceIds, groupIds, start, end).setProjection(Projections.rowCount()).uniqueResult())
                .longValue();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start,
            Calendar end, Integer offset, Integer limit) {
        Criteria criteria = criteria(deviceIds, groupIds, start, end).addOrder(Order.asc(PeakUsageResource.Time.getId()))
                .addOrder(Order.asc(PeakUsageResource.ResourceId.getId()));
        if (offset != null) {
            criteria.setFirstResult(offset);
        }
        if (limit != null && limit >= 0) {
            criteria.setMaxResults(limit);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object result : criteria.list()) {
            PeakUsageResource record = (PeakUsageResource) result;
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
    public List<Long> getHourPeakUsage(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start, Calendar end) {
        ProjectionList hours = Projections.projectionList();
        for (int hour = 0; hour < 24; hour++) {
            hours.add(Projections.sum("peakUsagePagesPrintedHour" + hour));
        }
        Object[] sums = (Object[]) criteria(deviceIds, groupIds, start, end).setProjection(hours).uniqueResult();
        List<Long> result = new ArrayList<Long>();
        for (int hour = 0; hour < 24; hour++) {
            result.add(sums == null || sums[hour] == null ? 0L : ((Number) sums[hour]).longValue());
        }
        return result;
    }

    @Transactional
    @Override
    public void cleanup(Calendar dateModified) {
        sessionFactory.getCurrentSession().createQuery("delete from " + PeakUsageResource.class.getName()
                + " where peakUsageTime < :date").setCalendar("date", dateModified).executeUpdate();
    }

    private Criteria criteria(Collection<Long> deviceIds, Collection<Long> groupIds, Calendar start, Calendar end) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PeakUsageResource.class);
        if (deviceIds != null && !deviceIds.isEmpty()) {
            criteria.add(Restrictions.in(PeakUsageResource.ForeignResourceId.getId(), deviceIds));
        }
        if (groupIds != null) {
            criteria.add(groupIds.isEmpty() ? Restrictions.sqlRestriction("1 = 0")
                    : Restrictions.in(PeakUsageResource.DeviceGroupId.getId(), groupIds));
        }
        if (start != null) {
            criteria.add(Restrictions.ge(PeakUsageResource.Time.getId(), start));
        }
        if (end != null) {
            criteria.add(Restrictions.le(PeakUsageResource.Time.getId(), end));
        }
        return criteria;
    }
}
