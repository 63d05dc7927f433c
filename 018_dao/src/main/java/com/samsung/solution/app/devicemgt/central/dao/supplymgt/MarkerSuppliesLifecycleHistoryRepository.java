package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleHistoryRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supplies' replacements (jobs 13, 15), written from its caller (017's MarkerSuppliesLifecycleDataProvider): the
 * replacements 017's DevicePropertyUpdateTransactionHookImpl detects, aggregated by 088 per day, device and supply
 * (019's MarkerSuppliesLifecycleHistoryRecord, devicemgt.marker_supplies_lifecycle_history: the pages printed from
 * the install to the replacement and the replacements). getList answers the records' properties; the replacements
 * per day come as MarkerSuppliesProperties.Time (a Calendar) and NumberOfReplacements (a Long). cleanup removes the
 * records older than the date (the data provisioning's clean-up).
 */
public class MarkerSuppliesLifecycleHistoryRepository implements IMarkerSuppliesLifecycleHistoryRepository {
    private final SessionFactory sessionFactory;

    public MarkerSuppliesLifecycleHistoryRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public Long getTotal(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color, Calendar startDate,
            Calendar endDate) {
        return ((Number) criteria(deviceIds, suppliesType, color, startDate, endDate).setProjection(Projections.rowCount())
                .uniqueResult()).longValue();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getList(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color,
            Calendar startDate, Calendar endDate, Integer offset, Integer number) {
        Criteria criteria = criteria(deviceIds, suppliesType, color, startDate, endDate).addOrder(Order.asc("time"))
                .addOrder(Order.asc("id"));
        if (offset != null) {
            criteria.setFirstResult(offset);
        }
        if (number != null && number >= 0) {
            criteria.setMaxResults(number);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object result : criteria.list()) {
            MarkerSuppliesLifecycleHistoryRecord record = (MarkerSuppliesLifecycleHistoryRecord) result;
            Map<String, Object> row = new HashMap<String, Object>();
            row.put(MarkerSuppliesProperties.DeviceId.getId(), record.getDeviceId());
            row.put("suppliesType", record.getSuppliesType());
            row.put(MarkerSuppliesProperties.TonerType.getId(), record.getColorantValue());
            row.put(MarkerSuppliesProperties.PageCountFromInstallToReplace.getId(), record.getPageCountFromInstallToReplace());
            row.put(MarkerSuppliesProperties.NumberOfReplacements.getId(), record.getNumberOfReplacements());
            row.put(MarkerSuppliesProperties.Time.getId(), record.getTime());
            rows.add(row);
        }
        return rows;
    }

    @Transactional
    @Override
    public List<Map<String, Object>> getNumberOfReplacementsPerTime(Collection<Long> deviceIds,
            MarkerSuppliesTypeEnum suppliesType, String color, Calendar startDate, Calendar endDate) {
        Criteria criteria = criteria(deviceIds, suppliesType, color, startDate, endDate);
        criteria.setProjection(Projections.projectionList().add(Projections.groupProperty("time"))
                .add(Projections.sum("numberOfReplacements"))).addOrder(Order.asc("time"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object result : criteria.list()) {
            Object[] row = (Object[]) result;
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put(MarkerSuppliesProperties.Time.getId(), row[0]);
            entry.put(MarkerSuppliesProperties.NumberOfReplacements.getId(), row[1] == null ? 0L : ((Number) row[1]).longValue());
            rows.add(entry);
        }
        return rows;
    }

    @Transactional
    @Override
    public void cleanup(Calendar dateModified) {
        sessionFactory.getCurrentSession().createQuery("delete from " + MarkerSuppliesLifecycleHistoryRecord.class.getName()
                + " where time < :date").setCalendar("date", dateModified).executeUpdate();
    }

    private Criteria criteria(Collection<Long> deviceIds, MarkerSuppliesTypeEnum suppliesType, String color,
            Calendar startDate, Calendar endDate) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLifecycleHistoryRecord.class);
        if (deviceIds != null) {
            criteria.add(deviceIds.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("deviceId", deviceIds));
        }
        if (suppliesType != null) {
            criteria.add(Restrictions.eq("suppliesType", suppliesType));
        }
        if (color != null) {
            criteria.add(Restrictions.eq("colorantValue", color));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("time", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("time", endDate));
        }
        return criteria;
    }
}
